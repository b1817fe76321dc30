/*
 * Posts one notification as soon as the service is created, then stops itself, so each start
 * produces a single notification and no long-running work. Tapping the notification opens
 * MainActivity, and the title and text come from fixed string resources. The service cannot be
 * bound.
 */
package com.alnezo.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;

import com.alnezo.activities.MainActivity;

import hadith.selection.R;

/**
 *
 * Service @ DailyHadithNotifyService.
 * Shows a notification with a hadith title and a link to the main page.
 */
public class DailyHadithNotifyService extends Service{

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        // Using the same id on every post means a new notification replaces the previous one
        // instead of stacking beside it.
        int NOTIFICATION_ID=1;
        Intent myIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, myIntent, 0);
        Resources res = getResources();
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(res.getString(R.string.hdj_titre));
        builder.setContentText(res.getString(R.string.hadith_ablutions_titre_2));
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setWhen(System.currentTimeMillis());
        
        // build() only exists from API 16; older devices fall back to the deprecated
        // getNotification().
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        mNM.notify(NOTIFICATION_ID, builder.build());
        else
        	 mNM.notify(NOTIFICATION_ID, builder.getNotification());
        // Stopping here lets the next daily start create the service again and post anew.
        stopSelf();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means any bindService call gets no interface; the service only works when
        // started.
        return null;
    }
}
