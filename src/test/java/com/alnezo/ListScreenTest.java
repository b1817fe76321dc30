/*
 * Tests HadithListActivity, the tile screen. prefs, open, row and text are helpers, and the other
 * tests reuse prefs and text. Each test seeds preferences, starts the screen, and reads tile views
 * that the list's adapter builds on demand. The tests cover tiles per language, the French
 * default, tapping a tile, exiting with back, the rate prompt and fonts.
 */
package com.alnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnezo.activities.HadithListActivity;
import com.alnezo.activities.MainActivity;
import com.alnezo.activities.SplashIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import hadith.selection.R;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

	/**
	 * Package-private so that DialogsTest and ReaderTest can share it. Mode 0 is MODE_PRIVATE.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static HadithListActivity open(String language) {
		prefs("LanguagePref").edit().putString("langue", language).commit();
		return Robolectric.setupActivity(HadithListActivity.class);
	}

	/**
	 * Asks the adapter for a new row view rather than reading laid-out children, so rows below the
	 * screen can be checked too.
	 */
	private static ViewGroup row(HadithListActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		return (ViewGroup) list.getAdapter().getView(row, null, list);
	}

	static String text(View tile, int id) {
		return ((TextView) tile.findViewById(id)).getText().toString();
	}

	@Test
	public void tilesFollowTheSavedLanguageInRowsOfItemsPerRow() {
		HadithListActivity french = open("fr");
		// Each row holds two tiles. French's last row has only child 0 real, giving 25 tiles, and
		// ceil(25/2) = 13 rows. English ends with tile 24 in cell 1, and 24/2 = 12 rows.
		assertEquals(13, ((ListView) french.findViewById(android.R.id.list)).getAdapter().getCount());
		ViewGroup last = row(french, 12);
		assertEquals("25 - Le paradis", text(last.getChildAt(0), R.id.titleItm));
		assertEquals("Hadiths : 8", text(last.getChildAt(0), R.id.descItm));
		// The second cell of the last French row is MultiItemRowListAdapter's invisible
		// placeholder.
		assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());

		HadithListActivity englishList = open("en");
		assertEquals(12, ((ListView) englishList.findViewById(android.R.id.list)).getAdapter().getCount());
		ViewGroup english = row(englishList, 11);
		assertEquals("24 - Behaviour", text(english.getChildAt(1), R.id.titleItm));
		// The French label has a space before the colon and the English one does not.
		assertEquals("Hadiths: 7", text(english.getChildAt(1), R.id.descItm));
	}

	@Test
	public void withoutASavedLanguageTheListIsFrenchThroughout() {
		// No "langue" is written here, and the result matches "fr" tile for tile.
		ViewGroup last = row(Robolectric.setupActivity(HadithListActivity.class), 12);
		assertEquals("25 - Le paradis", text(last.getChildAt(0), R.id.titleItm));
		assertEquals("Hadiths : 8", text(last.getChildAt(0), R.id.descItm));
	}

	@Test
	public void tappingATileSavesItsPositionAndOpensTheReader() {
		// Both keys are seeded with values the tile taps would not write, so each write can be
		// seen.
		prefs("configPref").edit().putInt("lastPosition", 3).commit();
		prefs("configPrefHadith").edit().putInt("lasthadith", 5).commit();
		HadithListActivity activity = open("en");
		ViewGroup second = row(activity, 1);
		// Row 1, cell 1 is tile 3, the one saved in lastPosition, and its mark is shown.
		assertEquals(View.VISIBLE, second.getChildAt(1).findViewById(R.id.mark).getVisibility());

		// Tapping the tile already in lastPosition keeps lasthadith at 5. Tapping tile 2 below
		// saves 2 and resets lasthadith to 0.
		second.getChildAt(1).performClick();
		assertEquals(3, prefs("configPref").getInt("lastPosition", -1));
		assertEquals(5, prefs("configPrefHadith").getInt("lasthadith", -1));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		second.getChildAt(0).performClick();
		assertEquals(2, prefs("configPref").getInt("lastPosition", -1));
		assertEquals(0, prefs("configPrefHadith").getInt("lasthadith", -1));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		HadithListActivity activity = open("en");
		activity.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		// After the full two seconds, the next press counts as a first press again. Only the third
		// press, right after it, exits.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePromptWaitsForEnoughLaunchesAndDays() {
		// Ten splash starts raise RateThisApp's launch count to LAUNCH_TIMES. With the install
		// date just recorded, fewer than INSTALL_DAYS have passed, so no dialog shows.
		for (int i = 0; i < 10; i++) {
			Robolectric.setupActivity(SplashIntroActivity.class);
		}
		open("en");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Eight days back passes the seven-day limit: 691200000 ms against 7*86400000 = 604800000
		// ms.
		long eightDays = TimeUnit.DAYS.toMillis(8);
		prefs("RateThisApp").edit().putLong("rta_install_date", System.currentTimeMillis() - eightDays).commit();
		HadithListActivity activity = open("en");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Rate opens the store page for package hadith.selection and sets the opt-out flag.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=hadith.selection", store.getDataString());

		// reset clears the last dialog, so the null check below sees only what the third open
		// shows. That open shows nothing because of the opt-out flag.
		ShadowAlertDialog.reset();
		open("en");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void textViewsPickTheirFontByLanguage() {
		// Arabic titles use AL-Majd and English titles use Rondalo Regular.
		View arabic = row(open("ar"), 0).getChildAt(0).findViewById(R.id.titleItm);
		assertEquals("fonts/AL-Majd.ttf", fontOf(arabic));
		View english = row(open("en"), 0).getChildAt(0).findViewById(R.id.titleItm);
		assertEquals("fonts/Rondalo Regular.ttf", fontOf(english));
	}

	private static String fontOf(View view) {
		return shadowOf(((TextView) view).getTypeface()).getFontDescription().getFamilyName();
	}
}
