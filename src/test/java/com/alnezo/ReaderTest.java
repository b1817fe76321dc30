/*
 * Tests MainActivity, the reader, with French saved. open seeds the language, the collection index
 * under lastPosition and the first-launch flag, then starts the activity. hadiths and drawer fetch
 * its hadith list and drawer list. The tests cover the restored position, the drawer opening on
 * the first launch, picking a collection, back, and each row action, including picture sharing.
 */
package com.alnezo;

import static com.alnezo.ListScreenTest.prefs;
import static com.alnezo.ListScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnezo.activities.HadithListActivity;
import com.alnezo.activities.MainActivity;
import com.alnezo.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import hadith.selection.R;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * "Y" or "N" under "first" decides whether the drawer opens on its own.
	 */
	private static MainActivity open(int position, boolean firstLaunch) {
		prefs("LanguagePref").edit().putString("langue", "fr").commit();
		prefs("configPref").edit().putInt("lastPosition", position).putString("first", firstLaunch ? "Y" : "N").commit();
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static ListView hadiths(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.hadith_list);
	}

	private static View drawer(MainActivity activity) {
		return activity.findViewById(R.id.list_slidermenu);
	}

	@Test
	public void showsTheSavedCollectionWithMarkersAsImagesAtTheSavedHadith() {
		// lasthadith 4 should scroll the list to its fifth row and show that row's mark.
		prefs("configPrefHadith").edit().putInt("lasthadith", 4).commit();
		ListView list = hadiths(open(1, false));
		// Collection 1 holds 18 hadiths.
		assertEquals(18, list.getCount());
		assertEquals(4, list.getFirstVisiblePosition());
		View row = list.getAdapter().getView(4, null, list);
		// Row 4 is the fifth hadith, because numbering in the titles starts at 1.
		assertEquals("Faith 5", text(row, R.id.title));
		assertEquals(View.VISIBLE, row.findViewById(R.id.markHadithContainer).getVisibility());
		Spanned body = (Spanned) ((TextView) row.findViewById(R.id.body)).getText();
		// Two markers in the body are shown as ImageSpans rather than text.
		assertEquals(2, body.getSpans(0, body.length(), ImageSpan.class).length);
	}

	@Test
	public void withoutASavedLanguageTheWholeFrenchCollectionIsShown() {
		// With no language saved, collection 1 still shows the same 18 hadiths as with "fr".
		prefs("configPref").edit().putInt("lastPosition", 1).putString("first", "N").commit();
		assertEquals(18, hadiths(Robolectric.setupActivity(MainActivity.class)).getCount());
	}

	@Test
	public void drawerOpensByItselfOnlyOnTheFirstLaunch() {
		MainActivity first = open(0, true);
		assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer(first)));
		MainActivity second = open(0, false);
		assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer(second)));
	}

	@Test
	public void drawerPickSwapsToTheChosenCollectionAndSavesIt() {
		MainActivity activity = open(0, true);
		ListView drawer = (ListView) drawer(activity);
		// Drawer row 3 shows number "4", so the numbers start at 1 while positions start at 0. The
		// counter, "10", is shown for this row.
		View row = drawer.getAdapter().getView(3, null, drawer);
		assertEquals("4", text(row, R.id.number));
		assertEquals("La prière", text(row, R.id.title));
		assertEquals("10", text(row, R.id.counter));

		// Position 3 and id 3 agree, since the drawer adapter's ids are its positions.
		drawer.performItemClick(row, 3, 3);
		// The drawer slides shut over the next frames; Robolectric draws none, so they are run here.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		activity.findViewById(R.id.drawer_layout).computeScroll();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Checked after both idles, once the drawer's closing has been run.
		assertEquals(3, prefs("configPref").getInt("lastPosition", -1));
		// The first hadith of collection 3 is now at the top of the reader's list.
		assertEquals("Prayer 1", text(hadiths(activity).getAdapter().getView(0, null, hadiths(activity)), R.id.title));
	}

	@Test
	public void backOpensTheListScreen() {
		MainActivity activity = open(0, false);
		// Back is sent as a key event to onKeyDown. It starts the list screen and finishes the
		// reader.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HadithListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rowActionsCopyShareCancelAndPictures() {
		MainActivity activity = open(5, false);
		ListView list = hadiths(activity);
		// A laid-out child rather than an adapter-built view, so clicks on its buttons reach the
		// live row.
		View row = list.getChildAt(0);
		// An item click reveals the actions panel, and copy, share and cancel then each hide it.
		list.performItemClick(row, 0, 0);
		View actions = row.findViewById(R.id.actions);
		assertEquals(View.VISIBLE, actions.getVisibility());

		row.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// Copy joins the row's parts with blank lines, and only the start of the result is
		// compared.
		assertTrue(copied, copied.startsWith("N (qu'Allah l'agrée)\n\nB (paix et salut sur lui) (qu'Allah l'agrée)\n\nS (qu'Allah les agrée)"));
		assertEquals(View.GONE, actions.getVisibility());

		list.performItemClick(row, 0, 0);
		row.findViewById(R.id.share).performClick();
		// Share starts a chooser that wraps a send intent, and its text equals the copied text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(copied, shared.getStringExtra(Intent.EXTRA_TEXT));
		row.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, actions.getVisibility());

		list.performItemClick(row, 0, 0);
		// Picture shares a .png and instagram a .jpeg. Both are written under Constants.PATH in
		// select_hadith_sc.
		row.findViewById(R.id.picture).performClick();
		assertPictureShared(activity, ".png");
		row.findViewById(R.id.instagram).performClick();
		assertPictureShared(activity, ".jpeg");
	}

	private static void assertPictureShared(MainActivity activity, String extension) {
		Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String path = shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring("file://".length());
		assertTrue(path, path.startsWith(Constants.PATH + "/select_hadith_sc/") && path.endsWith(extension));
		assertTrue(new File(path).length() > 0);
	}
}
