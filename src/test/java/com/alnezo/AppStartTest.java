/*
 * Drives the launch path under Robolectric. The splash must save the device language, and it must
 * start HadithListActivity after one second of main-looper time but not at half a second. The list
 * screen built from that intent must then hold 12 rows.
 */
package com.alnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alnezo.activities.HadithListActivity;
import com.alnezo.activities.SplashIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does: the splash, then the collection list it hands over to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashStoresDeviceLanguageAndOpensTheListAfterOneSecond() {
		SplashIntroActivity splash = Robolectric.setupActivity(SplashIntroActivity.class);
		Context app = RuntimeEnvironment.getApplication();
		// The language is already stored before any looper time passes, so the splash writes it
		// while it is being set up.
		assertEquals("en", app.getSharedPreferences("LanguagePref", 0).getString("langue", null));

		// Two half-second steps pin down the delay: nothing has started at 500 ms, and the list
		// has started by 1000 ms.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HadithListActivity.class.getName(), next.getComponent().getClassName());

		HadithListActivity list = Robolectric.buildActivity(HadithListActivity.class, next).setup().get();
		ListView tiles = (ListView) list.findViewById(android.R.id.list);
		// 12 rows for the English tiles, where ListScreenTest counts 13 for French.
		assertEquals(12, tiles.getAdapter().getCount());
	}
}
