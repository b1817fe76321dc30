/*
 * Robolectric tests that drive MainActivity with search intents, each first storing the language
 * preference the activity reads when it is created. Most tests check the result count text, a row
 * title and the action-bar title against strings in the saved language. One test sends the search
 * to an activity that is already running. Another queries the suggestions provider through the
 * content resolver, and the last checks the search view's hint in the toolbar menu.
 */
package com.alnezo;

import static com.alnezo.ListScreenTest.prefs;
import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.alnezo.activities.MainActivity;
import com.alnezo.datebase.HadithsSuggestionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import hadith.selection.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * The language is written before the activity is built so that creation reads it, and setup()
	 * runs the activity up to resumed. The extra is either SearchManager.QUERY for typed text or
	 * EXTRA_DATA_KEY for a chosen suggestion.
	 */
	private static MainActivity search(String extra, String value) {
		prefs("LanguagePref").edit().putString("langue", "fr").commit();
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(extra, value);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String count(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.resNbr)).getText().toString();
	}

	/**
	 * Passing a null convertView makes the adapter inflate a fresh row, so rows that are off
	 * screen can be read too. The row index is zero-based.
	 */
	private static String title(MainActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.hadith_list);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void typedTextShowsTheMatchingHadithsOfTheSavedLanguageAndTheirCount() {
		MainActivity activity = search(SearchManager.QUERY, "Faith");
		assertEquals("18 résultats", count(activity));
		// Row 17 is the last of the 18 results.
		assertEquals("Faith 18", title(activity, 17));
		assertEquals("Résultats de recherche", activity.getSupportActionBar().getTitle());

		// A zero count is expected with the plural word.
		assertEquals("0 résultats", count(search(SearchManager.QUERY, "nothing like this")));
	}

	@Test
	public void aLanguageWithoutItsOwnHadithsSearchesTheEnglishOnes() {
		// With "de" saved, the English result text shows that both the hadiths and the labels come
		// from English.
		prefs("LanguagePref").edit().putString("langue", "de").commit();
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Eid");
		assertEquals("9 results", count(Robolectric.buildActivity(MainActivity.class, intent).setup().get()));
	}

	@Test
	public void aSuggestionShowsThatOneHadith() {
		// The extra carries a hadith id, as a suggestion does, and the single result takes the
		// singular word.
		MainActivity activity = search(SearchManager.EXTRA_DATA_KEY, "43");
		assertEquals("1 résultat", count(activity));
		assertEquals("Faith 1", title(activity, 0));
	}

	@Test
	public void aSearchReachesTheOpenReader() {
		prefs("LanguagePref").edit().putString("langue", "en").commit();
		ActivityController<MainActivity> reader = Robolectric.buildActivity(MainActivity.class).setup();
		reader.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Eid"));
		// Idling the main looper runs posted work before the count is read.
		ShadowLooper.idleMainLooper();
		assertEquals("9 results", count(reader.get()));
	}

	@Test
	public void providerSuggestsTheHadithsContainingTheText() {
		prefs("LanguagePref").edit().putString("langue", "en").commit();
		Robolectric.setupContentProvider(HadithsSuggestionsProvider.class);
		Uri uri = Uri.parse("content://com.alnezo.datebase.HadithsSuggestionsProvider/search_suggest_query");
		// The typed text travels in selectionArgs, and "Paradise" is expected to match nothing.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[]{"Paradise"}, null);
		assertEquals(0, cursor.getCount());
		cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, " ?", new String[]{"Faith 8"}, null);
		cursor.moveToFirst();
		assertEquals(1, cursor.getCount());
		assertEquals("Faith 8", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		// The extra data equals the row's _id, so choosing a suggestion hands the activity that
		// hadith's id, as in the suggestion test.
		String id = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
		assertEquals(id, cursor.getString(cursor.getColumnIndexOrThrow("_id")));
	}

	@Test
	public void theSearchViewIsTheMenusActionView() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowLooper.idleMainLooper();
		Toolbar actionBar = (Toolbar) activity.findViewById(R.id.action_bar);
		SearchView view = (SearchView) MenuItemCompat.getActionView(actionBar.getMenu().findItem(R.id.action_search));
		assertEquals("Rechercher un hadith", view.getQueryHint());
	}
}
