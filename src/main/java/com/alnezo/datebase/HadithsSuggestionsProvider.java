/*
 * Serves the search box's suggestions. Each query reads the saved language from shared preferences
 * and passes the selection arguments to HadithsRepo.getHadithsByText, which matches on the first
 * of them. Insert returns null, and delete and update report zero rows.
 */
package com.alnezo.datebase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alnezo.utils.Constants;

/**
 * Gives the search box the hadiths of the saved language that contain the typed text.
 */
public class HadithsSuggestionsProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// When no language is saved, the default is an empty string, and the repo maps that to the
		// French rows.
		String language = getContext().getSharedPreferences(Constants.PREF_SHARED_LANGUAGE, Context.MODE_PRIVATE)
				.getString(Constants.PREF_EDITOR_LANGUE, "");
		return new HadithsRepo(getContext()).getHadithsByText(selectionArgs, language);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
