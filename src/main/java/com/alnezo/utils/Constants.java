/*
 * Holds shared string constants in nested groups: the hadith database file, table and column
 * names, language codes, and fragment argument keys. Top-level constants hold the external storage
 * path, shared preference file and key names, the search action string, the provider name and Y/N
 * flag values.
 */
package com.alnezo.utils;

import android.os.Environment;

/**
 * Store here the application constants.
 */
public class Constants {

	public static class HadithsDatabase {

		public static final String DATABASE_NAME = "HADEETHS.DB";
		public static final String TABLE_HADEETH = "THADEETHS";
		/**
		 * Android's CursorAdapter needs a column named exactly "_id", so this name must not
		 * change.
		 */
		public static final String COL_ID = "_id";
		public static final String COL_TITLE = "TITLE";
		public static final String COL_BODY = "BODY";
		public static final String COL_LANGUAGE = "LANGUAGE";
		public static final String COL_CATG = "CATEGORY";
		public static final String COL_SRC = "SOURCE";
		public static final String COL_NARR = "NARRATED";
		public static final String COL_ORD = "ORDER_ITEM";
	}
	public static class Languages {

		/**
		 * These are lowercase ISO codes in the form returned by Locale.getLanguage(), which the
		 * text views compare against ARABIC.
		 */
		public static final String FRENCH = "fr";
		public static final String ENGLISH = "en";
		public static final String ARABIC = "ar";

	}
	public static class FragmentArguments {

		public static final String mSize = "size";
		public static final String mKey = "key";
		public static final String mPosition = "position";
		public static final String mSearch = "search";
        public static final String mQuery = "query";
        public static final String oneItem = "1";
        public static final String allItems = "2";

	}

    /**
     * This path is read once, when the Constants class is first loaded, and is not refreshed
     * afterwards.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * The leading and trailing slashes let this sit directly between PATH and a file name.
     */
    public static final String PATH_PICS = "/select_hadith_sc/";
    public static final String PREF_SHARED_CONF = "configPref";
    public static final String PREF_EDITOR_FIRST_ACCESS = "first";
    public static final String PREF_EDITOR_LAST_HADITH = "lasthadith";
    public static final String PREF_EDITOR_LANGUE = "langue";
    public static final String PREF_EDITOR_LAST_POSITION = "lastPosition";
    /**
     * This has the same value as Intent.ACTION_SEARCH.
     */
    public static final String ANDROID_INTENT_ACTION_SEARCH= "android.intent.action.SEARCH";
    public static final String PREF_SHARED_CONF_HADITH = "configPrefHadith";
    public static final String PREF_SHARED_LANGUAGE = "LanguagePref";
    public static final String HADITHS_PROVIDER = "com.alnezo.datebase.HadithsSuggestionsProvider";
    public static final String URI_SUFFIX = "hadiths";
    /**
     * Flags are stored as single letters rather than booleans.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
}
