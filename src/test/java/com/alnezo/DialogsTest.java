/*
 * Drives the language and about dialogs from the options menus of both screens. open seeds the
 * saved language and then starts a screen. choose opens the language dialog, may check a radio
 * button, and then presses save. Each test then reads the preference and whether the screen is
 * finishing, which tells a restart apart from a plain dismissal.
 */
package com.alnezo;

import static com.alnezo.ListScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnezo.activities.HadithListActivity;
import com.alnezo.activities.MainActivity;
import com.alnezo.dialogs.AboutDialog;
import com.alnezo.dialogs.LanguageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hadith.selection.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * The language is seeded before setup, so the screen already sees it while it is created.
	 * commit writes it at once.
	 */
	private static <T extends Activity> T open(Class<T> screen, String language) {
		prefs("LanguagePref").edit().putString("langue", language).commit();
		return Robolectric.setupActivity(screen);
	}

	/** Opens the language dialog from the menu, checks the given button, if any, and saves. */
	private static void choose(Activity activity, int button) {
		shadowOf(activity).clickMenuItem(R.id.action_language);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LanguageDialog && dialog.isShowing());
		// Zero means no radio button is touched, which leaves the dialog's initial check as it is.
		if (button != 0) {
			((RadioButton) dialog.findViewById(button)).setChecked(true);
		}
		dialog.findViewById(R.id.save).performClick();
		// Save dismisses the dialog whether or not the language changed.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void choosingFrenchOnTheListSavesItAndRestartsTheScreenInFrench() {
		HadithListActivity activity = open(HadithListActivity.class, "en");
		// Going by these tests' asserts, button1 is English, button2 French and button3 Arabic.
		choose(activity, R.id.button2);
		assertEquals("fr", prefs("LanguagePref").getString("langue", null));
		assertTrue(activity.isFinishing());

		// The restart intent is fed into a new activity to show the French strings take effect,
		// down to the first tile's title.
		Intent restart = shadowOf(activity).getNextStartedActivity();
		HadithListActivity french = Robolectric.buildActivity(HadithListActivity.class, restart).setup().get();
		ListView list = (ListView) french.findViewById(android.R.id.list);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleItm);
		assertEquals("1 - Les 40 hadiths de Nawawi", title.getText().toString());
	}

	@Test
	public void theSameLanguageOrNoChoiceOnlyClosesTheDialog() {
		HadithListActivity english = open(HadithListActivity.class, "en");
		choose(english, R.id.button1);
		assertFalse(english.isFinishing());

		// With an empty saved language and nothing checked, saving keeps the preference empty and
		// leaves the screen open.
		HadithListActivity unset = open(HadithListActivity.class, "");
		choose(unset, 0);
		assertFalse(unset.isFinishing());
		assertEquals("", prefs("LanguagePref").getString("langue", null));
	}

	@Test
	public void theReaderMenuOffersTheSameDialog() {
		// First-launch flag "N" keeps the reader's drawer from opening on its own, as ReaderTest
		// shows.
		prefs("configPref").edit().putString("first", "N").commit();
		MainActivity activity = open(MainActivity.class, "fr");
		choose(activity, R.id.button3);
		assertEquals("ar", prefs("LanguagePref").getString("langue", null));
		assertTrue(activity.isFinishing());
		// The reader restarts itself with the new language rather than going to the list screen.
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAboutItemShowsTheAboutDialog() {
		shadowOf(open(HadithListActivity.class, "en")).clickMenuItem(R.id.about);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AboutDialog && dialog.isShowing());
		shadowOf(open(MainActivity.class, "en")).clickMenuItem(R.id.about);
		// The about item on a second screen shows a new dialog, and it is showing.
		assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
