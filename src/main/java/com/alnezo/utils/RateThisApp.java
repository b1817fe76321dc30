package com.alnezo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import hadith.selection.R;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 */
public class RateThisApp {

	public static final int INSTALL_DAYS = 7;
	public static final int LAUNCH_TIMES = 10;

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Records the first launch time once and counts this launch.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.apply();
	}

	/**
	 * Shows the rate dialog when both thresholds are passed and the user has neither rated nor
	 * declined.
	 */
	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		long installDate = pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		if (pref.getBoolean(KEY_OPT_OUT, false)
				|| pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
				|| System.currentTimeMillis() - installDate < INSTALL_DAYS * DAY_MILLIS) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.rta_title)
				.setMessage(R.string.rta_message)
				.setPositiveButton(R.string.rta_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNeutralButton(R.string.rta_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Counting starts again, so the dialog comes back once both thresholds
						// are passed anew.
						pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
								.putInt(KEY_LAUNCH_TIMES, 0).apply();
					}
				})
				.setNegativeButton(R.string.rta_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.show();
	}
}
