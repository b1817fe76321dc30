/*
 * Splash screen that first deletes the files in the "select_hadith_sc" folder under
 * Constants.PATH, sends an analytics event and hides the action bar. It makes sure the "langue"
 * preference has a value, applies the locale and shows the splash layout. After one second it
 * opens HadithListActivity with a fade and finishes, and Back is ignored meanwhile.
 */
package com.alnezo.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alnezo.utils.Constants;
import com.alnezo.utils.HadithApplication;
import com.alnezo.utils.RateThisApp;

import hadith.selection.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

public class SplashIntroActivity extends AppCompatActivity {

	/** Tracker.  */
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final File dir = new File(Constants.PATH + "/select_hadith_sc/") ;
		if (dir != null && dir.isDirectory()) {
			final String[] children = dir.list();
			// Only the folder's direct children are deleted, and File.delete does not remove a
			// folder that still has content.
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}
		super.onCreate(savedInstanceState);
		// Get tracker.
		 mTracker = ((HadithApplication) getApplication())
				    .getDefaultTracker();
		  mTracker.send(new HitBuilders.EventBuilder()
			.setCategory("Main")
			.setAction("Spalsh")
			.build());
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		// Clearing this framework flag through reflection makes the device count as having no
		// hardware menu key, so action bars show an overflow button; any failure is only logged.
		try {
			final ViewConfiguration config = ViewConfiguration.get(this);
			final Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (final Exception ex) {
			Log.e("M", "M", ex);
		}
		Resources res = this.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// get locale from app preferences
		SharedPreferences settings = this.getSharedPreferences("LanguagePref",
				Context.MODE_PRIVATE);
		String language = settings.getString("langue", "");
		// On first launch the device locale's language is saved. The local value stays empty here,
		// so this launch applies "fr", and later launches use the stored language.
		if (language == null || language == "") {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("langue", conf.locale.getLanguage());
			editor.apply();
			res.updateConfiguration(conf, dm);
		}
		if (language == null || language == "")
			language = "fr";
		conf.locale = new Locale(language);
		res.updateConfiguration(conf, dm);
		setContentView(R.layout.activity_splash);
		RateThisApp.onStart(this);
		// The 1000 ms delay keeps the splash visible before moving to the list screen.
		new Handler().postDelayed(new Runnable() {

			@SuppressLint("InlinedApi")
			@Override
			public void run() {
				/* Create an Intent that will start the Menu-Activity. */
				Intent i = new Intent(SplashIntroActivity.this,
						HadithListActivity.class);
				SplashIntroActivity.this.startActivity(i);
				 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				SplashIntroActivity.this.finish();
			}
		}, 1000);

	}

	// Disable backbutton
	@Override
	public void onBackPressed() {
	}
	@Override
	  protected void onStart() {
	    super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
}
