/*
 * Stand-in for the Google Analytics tracker (play-services-analytics is served by no registry
 * here): send() logs the hit's fields instead of sending them.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		Log.d(GoogleAnalytics.TAG, trackingId + " " + params);
	}
}
