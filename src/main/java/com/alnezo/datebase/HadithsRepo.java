package com.alnezo.datebase;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnezo.utils.Constants.HadithsDatabase;
import com.alnezo.utils.Constants.Languages;
import com.alnezo.utils.HadithEnum;
import com.alnezo.utils.HadithUtils;

import java.util.Locale;

/**
 * SQLite database of the hadiths, used by the search. It is filled on creation from the app's own
 * hadith strings, one row per language, collection and hadith.
 */
public class HadithsRepo extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	/**
	 * Language codes in the order of the columns of HadithEnum.getSize().
	 */
	private static final String[] LANGUAGES = {Languages.ARABIC, Languages.FRENCH, Languages.ENGLISH};

	/**
	 * Columns of the returned cursors: what the fragment reads and what the search box suggests.
	 */
	private static final String[] COLUMNS = {HadithsDatabase.COL_ID, HadithsDatabase.COL_CATG,
			HadithsDatabase.COL_ORD,
			HadithsDatabase.COL_TITLE + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1,
			HadithsDatabase.COL_ID + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};

	private final Context context;

	public HadithsRepo(Context context) {
		super(context, HadithsDatabase.DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + HadithsDatabase.TABLE_HADEETH + " ("
				+ HadithsDatabase.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ HadithsDatabase.COL_TITLE + " TEXT, " + HadithsDatabase.COL_NARR + " TEXT, "
				+ HadithsDatabase.COL_BODY + " TEXT, " + HadithsDatabase.COL_SRC + " TEXT, "
				+ HadithsDatabase.COL_CATG + " TEXT, " + HadithsDatabase.COL_ORD + " INTEGER, "
				+ HadithsDatabase.COL_LANGUAGE + " TEXT)");
		for (int l = 0; l < LANGUAGES.length; l++) {
			Configuration conf = new Configuration(context.getResources().getConfiguration());
			conf.setLocale(new Locale(LANGUAGES[l]));
			Resources res = context.createConfigurationContext(conf).getResources();
			for (HadithEnum hadith : HadithEnum.values()) {
				int size = Integer.parseInt(hadith.getSize()[l]);
				for (int i = 1; i <= size; i++) {
					ContentValues values = new ContentValues();
					values.put(HadithsDatabase.COL_TITLE, text(res, hadith.getKey() + "_titre_" + i));
					values.put(HadithsDatabase.COL_NARR, text(res, hadith.getKey() + "_narr_" + i));
					values.put(HadithsDatabase.COL_BODY, text(res, hadith.getKey() + "_corps_" + i));
					values.put(HadithsDatabase.COL_SRC, text(res, hadith.getKey() + "_src_" + i));
					values.put(HadithsDatabase.COL_CATG, hadith.getKey());
					values.put(HadithsDatabase.COL_ORD, i);
					values.put(HadithsDatabase.COL_LANGUAGE, LANGUAGES[l]);
					db.insert(HadithsDatabase.TABLE_HADEETH, null, values);
				}
			}
		}
	}

	private String text(Resources res, String name) {
		return res.getString(HadithUtils.getStringIdentifier(context, name));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + HadithsDatabase.TABLE_HADEETH);
		onCreate(db);
	}

	public Cursor getHadithById(String id) {
		return getReadableDatabase().query(HadithsDatabase.TABLE_HADEETH, COLUMNS,
				HadithsDatabase.COL_ID + " = ?", new String[]{id}, null, null, null);
	}

	/**
	 * Rows of that language whose title or body contains args[0]. As on the screens, no saved
	 * language reads the French rows and any language but these three the English ones.
	 */
	public Cursor getHadithsByText(String[] args, String language) {
		language = Languages.ARABIC.equals(language) ? Languages.ARABIC
				: Languages.FRENCH.equals(language) || language.isEmpty() ? Languages.FRENCH : Languages.ENGLISH;
		String like = "%" + args[0] + "%";
		return getReadableDatabase().query(HadithsDatabase.TABLE_HADEETH, COLUMNS,
				HadithsDatabase.COL_LANGUAGE + " = ? AND (" + HadithsDatabase.COL_TITLE + " LIKE ? OR "
						+ HadithsDatabase.COL_BODY + " LIKE ?)",
				new String[]{language, like, like}, null, null, HadithsDatabase.COL_ID);
	}
}
