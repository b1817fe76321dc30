/*
 * Shows the start screen, a grid of hadith collections, and opens the reader for the one tapped.
 * onCreate applies the saved language before it sets the title, inflates the layout or reads
 * strings, so all text resolves in that language. It then keeps only the collections whose size
 * for that language is not "0", wraps them in a multi-column grid adapter and scrolls to the
 * position saved in "configPref". configureDialogs builds the language and about dialogs; saving a
 * new language rewrites "LanguagePref" and restarts the activity. A tap stores the tapped
 * position, may reset the saved hadith index, and opens MainActivity.
 */
package com.alnezo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alnezo.adapters.HadithMenuListAdapter;
import com.alnezo.adapters.MultiItemRowListAdapter;
import com.alnezo.dialogs.AboutDialog;
import com.alnezo.dialogs.LanguageDialog;
import com.alnezo.listItems.HadithMenuItem;
import com.alnezo.utils.HadithApplication;
import com.alnezo.utils.HadithEnum;
import com.alnezo.utils.HadithUtils;
import com.alnezo.utils.RateThisApp;

import hadith.selection.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HadithListActivity extends AppCompatListActivity implements AdapterView.OnItemClickListener {

    // Data members
    private HadithMenuListAdapter adapter;
    /**
     * One item per collection available in the current language, kept in the order returned by
     * HadithUtils.getHadithEnumSorted.
     */
    private List<HadithMenuItem> hadithItems;
    /**
     * Indexed by each enum's getPosition(), not by its place in hadithItems, because filtered-out
     * entries leave gaps in the list.
     */
    private String[] hadithTitles;
    /**
     * Set by the first back press and cleared by a delayed runnable, so only a second press within
     * the window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    private LanguageDialog languageDialog;
    private AboutDialog about;
    /**
     * Static, so every instance shares it; configureDialogs overwrites it with the saved
     * preference.
     */
    private static String language;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // Keeps the screen from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Init parent
        super.onCreate(savedInstanceState);

        // Init tracker
        HadithApplication application = (HadithApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Logs one "Main" event each time the activity is created, including the restart after a
        // language change.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Main")
                .setAction("HadithListActivity")
                .build());

        int index;
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // Retrieve the preference of the language
        SharedPreferences settings = getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
        String langue = settings.getString("langue", "");
        // The index picks a column of each entry's size array: "ar" is 0, "fr" or no saved value
        // (shown in French below) is 1, and anything else is 2.
        if (langue.equals("ar")) {
            index = 0;
        } else if (langue.equals("fr") || langue.isEmpty()) {
            index = 1;
        } else {
            index = 2;
        }

        // When nothing is saved, getString returns the "" default, so the locale falls back to
        // French, matching column 1 chosen above.
        if (langue == null || langue == "") {
            langue = "fr";
        }
        conf.locale = new Locale(langue);
        // Updating the configuration here, before the title and layout are set, makes the later
        // getString calls and the layout resolve in that language.
        res.updateConfiguration(conf, dm);

        // Set title for the action bar
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // Show the action bar
        getSupportActionBar().show();

        // Don't display up arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Display app icon in action bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Display title
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Set content view
        setContentView(R.layout.hadith_menu_list_activity);

        // Configure dialogs
        configureDialogs();

        // Rate this app!
        RateThisApp.showRateDialogIfNeeded(this);

        // Prefix for size details
        String nbrHadithMsg = getString(R.string.nbr_hadith) + " ";
        HadithMenuItem item;
        // Prepare the items

        // Get number of each hadith
        hadithItems = new ArrayList<>(0);
        // The array order fixes the tile order, and so the meaning of the positions stored in
        // "configPref".
        HadithEnum[] hadithList = HadithUtils.getHadithEnumSorted();

        // Get each item condition
        hadithTitles = getResources().getStringArray(R.array.nav_drawer_items);
        for (HadithEnum hadith : hadithList) {
            // Don't display entry if not existed in the selected lang
            if (!"0".equals(hadith.getSize()[index])) {
                // The subtitle is the localized prefix plus the raw size string, e.g. a size of
                // "40" gives the nbr_hadith text, a space, then "40".
                item = new HadithMenuItem(hadithTitles[hadith.getPosition()], nbrHadithMsg + hadith.getSize()[index]);
                hadithItems.add(item);
            }
        }

        SharedPreferences settingsConf = getSharedPreferences("configPref", Context.MODE_PRIVATE);
        // Written by onItemClick; defaults to 0, the first tile, on first launch.
        int position = settingsConf.getInt("lastPosition", 0);

        // Create the adapter
        adapter = new HadithMenuListAdapter(this, hadithItems, position);
        adapter.setOnItemClickListener(this);

        // Set the padding between each tile
        int padding = (int) getResources().getDimension(R.dimen.spacing);
        // Read from resources, so the column count can differ between device configurations.
        int numberOfColumns = getResources().getInteger(R.integer.items_per_row);

        // Link the standard adapter and the styled grid adapter
        MultiItemRowListAdapter wrapperAdapter = new MultiItemRowListAdapter(this, adapter,
                numberOfColumns, padding);
        setListAdapter(wrapperAdapter);

        // Make sure that last hadith item is on display
        ((ListView)findViewById(android.R.id.list)).setSelection(position);
    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window falls through to the normal back behaviour and
        // leaves the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // The flag is cleared by a runnable posted to the main thread after 2000 ms.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.quitter), Toast.LENGTH_SHORT).show();

            // Reset to false in 2 seconds
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        // Remember the last position
        SharedPreferences settingsConf = getSharedPreferences("configPref", Context.MODE_PRIVATE);
        // Read before the new value is written so a change of collection can be detected.
        int lastPosition = settingsConf.getInt("lastPosition", 0);
        SharedPreferences.Editor editor = settingsConf.edit();
        editor.putInt("lastPosition", position);
        // Picking a different collection resets "lasthadith" in "configPrefHadith" to 0, so the
        // hadith index saved for the previous collection is not reused. Re-opening the same
        // collection keeps it. Position counts tiles in the filtered list, so it depends on the
        // current language.
        if (lastPosition != position) {
            SharedPreferences settings = getSharedPreferences("configPrefHadith", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            edit.putInt("lasthadith", 0);
            edit.apply();
        }
        editor.apply();

        // Sends a "Main" event naming the tapped position, then starts the reader screen.
        Intent intent = new Intent(this, MainActivity.class);
        // Build and send an Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Main")
                .setAction("MainActivity pos:" + position)
                .build());
        startActivity(intent);
        // Finishing removes this screen from the back stack once the reader is opened.
        finish();
    }

    /**
     * Builds both dialogs and pre-checks the radio button that matches the saved language. It also
     * installs the save handler, which compares choices against the language saved at this moment.
     */
    private void configureDialogs() {
        final Resources res = getResources();

        // Set dialog for language menu
        languageDialog = new LanguageDialog(this);
        languageDialog.setTitle(getString(R.string.change_lang));
        languageDialog.setContentView(R.layout.language);

        // Set dialog for about menu
        about = new AboutDialog(this);
        about.setTitle(getString(R.string.about));
        about.setContentView(R.layout.about);

        Button save = (Button) languageDialog.findViewById(R.id.save);

        // Get the old lang
        SharedPreferences settings = getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
        language = settings.getString("langue", "");
        // Values other than "en", "fr" or "ar", including an empty one, leave every radio button
        // unchecked.
        if ("en".equals(language)) {
            RadioButton rEn = (RadioButton) languageDialog.findViewById(R.id.button1);
            rEn.setChecked(true);
        } else if ("fr".equals(language)) {
            RadioButton rFr = (RadioButton) languageDialog.findViewById(R.id.button2);
            rFr.setChecked(true);
        } else if ("ar".equals(language)) {
            RadioButton rAr = (RadioButton) languageDialog.findViewById(R.id.button3);
            rAr.setChecked(true);
        }

        final RadioGroup radioGroup = (RadioGroup) languageDialog.findViewById(R.id.rglang);
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();
        final SharedPreferences.Editor editor = settings.edit();
        final String savedLanguage = settings.getString("langue", "");

        save.setOnClickListener(new View.OnClickListener() {

            // Kept as a field of the listener, so its value persists between clicks on the same
            // handler.
            boolean refresh = false;

            @Override
            public void onClick(View v) {
                // Get checked radio button into Radio Group
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // -1 means no radio button is checked, so nothing is changed and the dialog just
                // closes.
                if (selectedId != -1) {
                    // Each branch fires only when the choice differs from savedLanguage;
                    // re-selecting the current language changes nothing.
                    if (selectedId == R.id.button1 && !"en".equals(savedLanguage)) {
                        conf.locale = Locale.ENGLISH;
                        editor.putString("langue", "en");
                        refresh = true;
                    } else if (selectedId == R.id.button2 && !"fr".equals(savedLanguage)) {
                        conf.locale = Locale.FRANCE;
                        editor.putString("langue", "fr");
                        refresh = true;
                    } else if (selectedId == R.id.button3 && !"ar".equals(savedLanguage)) {
                        conf.locale = new Locale("ar");
                        editor.putString("langue", "ar");
                        refresh = true;
                    }
                }

                // The preference is saved and the configuration updated first. Then finish() and
                // startActivity(getIntent()) recreate the screen, so onCreate rebuilds titles,
                // sizes and filtering in the new language.
                if (refresh) {
                    editor.apply();
                    res.updateConfiguration(conf, dm);
                    languageDialog.dismiss();
                    finish();
                    startActivity(getIntent());
                } else {
                    languageDialog.dismiss();
                }
            }
        });

        // Reapplies the saved locale with the same French fallback as onCreate, since conf was
        // read from the shared Resources configuration.
        String currentLanguage = savedLanguage;
        if (currentLanguage == null || currentLanguage == "") {
            currentLanguage = "fr";
        }
        conf.locale = new Locale(currentLanguage);
        res.updateConfiguration(conf, dm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Hide search button
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // Searching is not offered on this screen, so the shared menu's search item is hidden.
        searchMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true. Any other item is passed to the superclass so default
        // handling still works.
        switch (item.getItemId()) {
            case R.id.action_language:
                languageDialog.show();
                break;
            case R.id.about:
                about.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Calls the non-public setOptionalIconsVisible on the menu implementation through
            // reflection so overflow items show their icons. Any failure is printed and the menu
            // opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop, so GoogleAnalytics can track how long this
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
