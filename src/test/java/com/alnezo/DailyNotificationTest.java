/*
 * Checks both ends of the daily notification. Starting the application must register a repeating
 * alarm aimed at DailyHadithNotifyService. One run of that service must post notification 1, which
 * opens MainActivity when tapped, and must then stop itself.
 */
package com.alnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alnezo.activities.MainActivity;
import com.alnezo.services.DailyHadithNotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

	@Test
	public void theApplicationSchedulesTheServiceOnceADay() {
		Application app = RuntimeEnvironment.getApplication();
		// No activity is started here. The alarm exists because HadithApplication.onCreate
		// schedules it when Robolectric creates the application.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// Only the interval and the target are checked, not the first trigger time.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(DailyHadithNotifyService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theServicePostsTheHadithOfTheDayThatOpensTheReader() {
		DailyHadithNotifyService service = Robolectric.setupService(DailyHadithNotifyService.class);
		// Stopped, so that the next day's start creates it and posts again.
		assertTrue(shadowOf(service).isStoppedBySelf());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 1. Its title and text are compared with the English
		// strings.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("Hadith of the day", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ablutions 2", notification.extras.getString(Notification.EXTRA_TEXT));
		// The content intent is unwrapped to the intent it was saved with, so the component of the
		// screen it opens can be compared.
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
