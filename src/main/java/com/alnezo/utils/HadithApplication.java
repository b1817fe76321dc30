package com.alnezo.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.alnezo.services.DailyHadithNotifyService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's analytics tracker and schedules the daily hadith notification.
 */
public class HadithApplication extends Application {

	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// Starts DailyHadithNotifyService once a day, the first time a day from now.
		PendingIntent dailyIntent = PendingIntent.getService(this, 0,
				new Intent(this, DailyHadithNotifyService.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, dailyIntent);
	}

	/**
	 * Gets the default tracker of this application, created on first use.
	 */
	public synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
		}
		return mTracker;
	}
}
