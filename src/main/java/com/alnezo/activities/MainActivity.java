/*
 * Hosts a navigation drawer of hadith collections and shows a HadithFragment for the chosen entry
 * in the frame container. onCreate first applies the saved language to the resources and picks the
 * size column. It then builds one fragment per HadithEnum, keyed by position, and lists only the
 * entries whose size for that column is not "0". A drawer click only records the fragment through
 * getFragment, and onDrawerClosed commits it, while drawFragment and doSearchAction commit at
 * once. "configPref" keeps the last position, and changing it resets "lasthadith" in
 * "configPrefHadith" to 0.
 */
package com.alnezo.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alnezo.adapters.NavDrawerListAdapter;
import com.alnezo.dialogs.AboutDialog;
import com.alnezo.dialogs.LanguageDialog;
import com.alnezo.fragments.HadithFragment;
import com.alnezo.listItems.NavDrawerItem;
import com.alnezo.utils.HadithApplication;
import com.alnezo.utils.HadithEnum;
import com.alnezo.utils.HadithUtils;

import hadith.selection.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both query listener callbacks return false, so the SearchView keeps its default handling and a
 * submitted search comes back as an ACTION_SEARCH intent handled by doSearchAction.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

	private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
 
    // nav drawer title
    private CharSequence mDrawerTitle;
 
    // used to store app title
    private CharSequence mTitle;
 
    // slide menu items
    private String[] navMenuTitles;
 
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    /**
     * The fragment to show next, set by onCreate, getFragment and doSearchAction, and committed
     * when the drawer closes or by drawFragment.
     */
    private Fragment fragment;
    /**
     * Prebuilt HadithFragments keyed by HadithEnum.getPosition(), reused on every selection, so a
     * fragment's arguments are fixed for the life of the activity.
     */
    private SparseArray<Fragment> frg;
    private MenuItem mSearchItem;
    private SearchView mSearchView;
    private LanguageDialog languageDialog;
    private AboutDialog about;
    /**
     * Column read from each HadithEnum.getSize() array, fixed in onCreate before any fragment
     * arguments are built.
     */
    private int index;
    /**
     * Static copy of the "langue" preference, read once in configureDialogs; onDrawerClosed
     * mirrors the slide direction when it is "ar".
     */
    private static String language;
	 /** Tracker.  */
	  private Tracker mTracker;
	  
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate so the screen stays on while any hadith is being read.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 super.onCreate(savedInstanceState);
		// Get tracker.
		 mTracker = ((HadithApplication) getApplication())
				    .getDefaultTracker();
		  mTracker.send(new HitBuilders.EventBuilder()
			.setCategory("Main")
			.setAction("MainActivity")
			.build());
		Resources res = this.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// get locale from app preferences
		SharedPreferences settings = this.getSharedPreferences("LanguagePref",
				Context.MODE_PRIVATE);
		String lang = settings.getString("langue", "");
		// The locale must be set before setContentView so the layout and string arrays inflate in
		// the chosen language.
		if (lang != null && lang != "") {
			conf.locale = new Locale(lang);
		} else {
			conf.locale = new Locale("fr");
		}
		// This is the column read from HadithEnum.getSize(). "ar" gives 0, "fr" or an empty
		// preference (shown in French) gives 1, and any other value gives 2.
		index = lang.equals("ar")?0:lang.equals("fr")||lang.isEmpty()?1:2;
		res.updateConfiguration(conf, dm);
        setContentView(R.layout.activity_main);
        
        // Must run after index is set, because addArgumentsToFragment reads getSize()[index], and
        // before frg.get(0) below.
        initListFragments() ;
        
        configureDialogs();
        mTitle = mDrawerTitle = getString(R.string.app_name);
        // Position 0 is the default until a saved position or a search replaces it;
        // SparseArray.get returns null if no enum has position 0.
        fragment = frg.get(0) ;


        
        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
 
        // nav drawer menu 
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
 
        navDrawerItems = new ArrayList<NavDrawerItem>(18);
     // Load list items hadiths
        HadithEnum[] listHadithEnum = HadithUtils.getHadithEnumSorted() ;
        for(HadithEnum hEnum : listHadithEnum){
        	 // Collections with a size of "0" in the current language column get no drawer entry.
        	 if(!"0".equals(hEnum.getSize()[index]))
        	 navDrawerItems.add(new NavDrawerItem(navMenuTitles[hEnum.getPosition()],String.valueOf(hEnum.getPosition()+1),true,hEnum.getSize()[index]));
        }        
        // setting the nav drawer list adapter
        // enabling action bar app icon and behaving it as toggle button
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());        
        adapter = new NavDrawerListAdapter(this, navDrawerItems);
        mDrawerList.setAdapter(adapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
 
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                0, 0) {
 
            /** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
                customiseActionBar(getSupportActionBar(), mTitle);
                invalidateOptionsMenu();
        		// Null only if no fragment exists for the chosen key, in which case the content is
        		// left unchanged.
        		if (fragment != null) {
        			FragmentManager fragmentManager = getFragmentManager();
        			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        			
                    // Arabic slides in from the right, other languages from the left, following
                    // reading direction.
                    if("ar".equals(language))
            			fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,	R.anim.slide_out_left);
                    else
                    	fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,	R.anim.slide_out_right);
        			
        			// Replacing the main content with the chosen HadithFragment
        			fragmentTransaction.replace(R.id.frame_container, fragment);
        			fragmentTransaction.commit();    			
        		}
            }
 
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                customiseActionBar(getSupportActionBar(), mDrawerTitle);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }    
        
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Runs after mDrawerLayout is assigned because the search path closes the drawer.
        doSearchAction();
 
        // Only a fresh, non-search launch restores the last position; a recreated activity relies
        // on the fragment manager to restore its content.
        if (savedInstanceState == null && !Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
        	SharedPreferences settingsConf = this.getSharedPreferences("configPref",
    				Context.MODE_PRIVATE);
            // Recuperer last position
    		int position = settingsConf.getInt("lastPosition", 0);
    		// No animation here, so the gravity argument has no effect.
    		drawFragment(position, false, Gravity.CENTER);
    		String first = settingsConf.getString("first", "Y");
    		// "first" defaults to "Y", so on the very first launch the flag is switched to "N" and
    		// the drawer is opened once to show the list.
    		if("Y".equals(first)){    			
    			SharedPreferences.Editor editor = settingsConf.edit();
    			editor.putString("first", "N");
    			editor.apply();
    			getResources().updateConfiguration(conf, dm);
        			mDrawerLayout.openDrawer(Gravity.LEFT);
    		}
        }
	}
	/**
	 * Does nothing unless the current intent is ACTION_SEARCH. It then builds a new
	 * HadithFragment, not one from frg, and commits it at once. Typed text arrives as
	 * SearchManager.QUERY and is passed with "search" = "2". A picked suggestion carries no QUERY
	 * but EXTRA_DATA_KEY, passed with "search" = "1".
	 */
	private void doSearchAction() {
		
		final Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			Bundle b = new Bundle();
			fragment = new HadithFragment();
			mDrawerLayout.closeDrawer(mDrawerList);
			this.setTitle(getString(R.string.result_search));
		final String query = intent.getStringExtra(SearchManager.QUERY);
		if (query != null) {
			b.putString("search", "2");
			b.putString("query", query);
			fragment.setArguments(b);
		} else {
			final String searchKey = (String) intent.getExtras().get(
					SearchManager.EXTRA_DATA_KEY);
			b.putString("search", "1");
        	b.putString("query", searchKey);
			fragment.setArguments(b);
		}
		// update state of fragment selected
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_container, fragment);
		fragmentTransaction.commit();
		
		// Closing drawer list
		mDrawerLayout.closeDrawers();
	}
	}
    /**
     * Slide menu item click listener
     * */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        /**
         * The list row index is used directly as the key into frg and navMenuTitles.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // display view for selected nav drawer item
        	getFragment(position);
        }
    }
    /**
     * Commits the fragment immediately, unlike a drawer click. Gravity.RIGHT slides in from the
     * right and any other gravity from the left, and only when isAnim is true. The position is
     * stored before getFragment runs. Because apply updates the in-memory preferences at once,
     * getFragment then sees an equal lastPosition and does not reset "lasthadith" a second time.
     */
    public void drawFragment(int position, boolean isAnim, int gravity){
    	SharedPreferences settingsConf = this.getSharedPreferences("configPref",
				Context.MODE_PRIVATE);
        // Recuperer last position
		int lastPosition = settingsConf.getInt("lastPosition", 0);
		SharedPreferences.Editor editor = settingsConf.edit();
		// Switching collection, for example from 3 to 5, restarts the hadith index at 0;
		// reselecting 3 keeps it.
		if(lastPosition != position){
			SharedPreferences settings = this.getSharedPreferences("configPrefHadith",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("lasthadith", 0);
			edit.apply();
		}
		// Save last position
		editor.putInt("lastPosition", position);
		editor.apply();
    	getFragment(position);
        // update selected item and title, then close the drawer
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
        		.beginTransaction();
        if(isAnim){
    		if(Gravity.RIGHT == gravity)
    			fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,	R.anim.slide_out_left);
    		else
    			fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,	R.anim.slide_out_right);
    		}
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
  
    }
    
private void initListFragments() {
	// The capacity of 20 is only an initial size; SparseArray grows if more enums exist.
	frg = new SparseArray<Fragment>(20) ;
	HadithEnum[] hadithsEnum = HadithUtils.getHadithEnumSorted() ;
	 HadithFragment hFragment ;
	for (HadithEnum hadithEnum : hadithsEnum) {
		 hFragment = new HadithFragment() ;
		 addArgumentsToFragment(hFragment, hadithEnum) ;
		 // Filling frg
		 frg.put(hadithEnum.getPosition(), hFragment) ;
	}
	
	}


private void addArgumentsToFragment(Fragment fragment, HadithEnum hadithEnum) {
	Bundle args = new Bundle();
	args.putString("key", hadithEnum.getKey()) ;
	// The size column is stored as text in HadithEnum and parsed to an int here, for example "40"
	// becomes 40.
	args.putInt("size", Integer.parseInt(hadithEnum.getSize()[index]));
	args.putInt("position", hadithEnum.getPosition());
	fragment.setArguments(args);
	
}

// Language dialog configuration	
private void configureDialogs() {
	final Resources res = this.getResources();
	languageDialog = new LanguageDialog(MainActivity.this);
	languageDialog.setTitle(getString(R.string.change_lang));
	languageDialog.setContentView(R.layout.language);
	about = new AboutDialog(MainActivity.this);
	about.setTitle(getString(R.string.about));
	about.setContentView(R.layout.about);
	final Button save = (Button) languageDialog.findViewById(R.id.save);
	language = this.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE)
			.getString("langue", "");
	if ("en".equals(language)) {
		RadioButton rb = (RadioButton) languageDialog.findViewById(R.id.button1);
		rb.setChecked(true);
	} else if ("fr".equals(language)) {
		RadioButton rb = (RadioButton) languageDialog.findViewById(R.id.button2);
		rb.setChecked(true);
	} else if ("ar".equals(language)) {
		RadioButton rb = (RadioButton) languageDialog.findViewById(R.id.button3);
		rb.setChecked(true);
	}
	final RadioGroup radioGroup = (RadioGroup) languageDialog
			.findViewById(R.id.rglang);
	// The fields below are captured once when the listener is created, so the language compared
	// against is the value saved when the dialog was configured.
	save.setOnClickListener(new View.OnClickListener() {
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		SharedPreferences settings = MainActivity.this.getSharedPreferences(
				"LanguagePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String language = settings.getString("langue", "");
		boolean refresh = false;

		@Override
		public void onClick(View v) {
			int selectedId = radioGroup.getCheckedRadioButtonId();
			// -1 means no radio button is checked, which leaves refresh false and just dismisses.
			if (selectedId != -1) {
				// Use the locale constant
				if ((selectedId == R.id.button1)
						&& !"en".equals(language)) {
					conf.locale = Locale.ENGLISH;
					editor.putString("langue", "en");
					refresh = true;
				} else if (selectedId == R.id.button2
						&& !"fr".equals(language)) {
					conf.locale = Locale.FRANCE;
					editor.putString("langue", "fr");
					refresh = true;
				} else if (selectedId == R.id.button3
						&& !"ar".equals(language)) {
					conf.locale = new Locale("ar");
					editor.putString("langue", "ar");
					refresh = true;
				}
			}
			if (refresh) {
				editor.apply();
				res.updateConfiguration(conf, dm);
				languageDialog.dismiss();
				// Finishing and relaunching with the same intent makes onCreate run again, reading
				// the new "langue" and rebuilding the drawer and fragments in that language.
				finish();
				startActivity(getIntent());
			} else {
				languageDialog.dismiss();
			}
		}

	});

}	    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Load the options menu from XML
	    getMenuInflater().inflate(R.menu.main, menu);

	    // Get the SearchView and set the searchable configuration
	    mSearchItem = menu.findItem(R.id.action_search);
	    // MenuItemCompat is used because the action view comes from the support library
	    // SearchView.
	    mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
	    mSearchView.setQueryHint(getResources().getString(R.string.search_hint));
	    setupSearchView();
	    return true;
	}

	/**
	 * Starts from this activity's own searchable info, then replaces it with any global search
	 * entry whose suggestion authority starts with the given prefix; if several match, the last
	 * one wins.
	 */
	public void setupSearchView() {
		SearchManager searchManager = ((SearchManager) getSystemService(Context.SEARCH_SERVICE));
	    if (searchManager != null) {
	        List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();
	        
	        // Prefer this app's suggestions provider among the global search providers
	        SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());
	        for (SearchableInfo inf : searchables) {
	            if (inf.getSuggestAuthority() != null
	                    && inf.getSuggestAuthority().startsWith("com.alnezo.datebase.HadithsSuggestionsProvider")) {
	                info = inf;
	            }
	        }
	        mSearchView.setSearchableInfo(info);
	    }
	    mSearchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
			return false;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle action bar actions click
        int id = item.getItemId();
        if (id == R.id.action_language) {
        	languageDialog.show();
			return true;
		}
        if (id == R.id.about) {
        	about.show();
			return true;
		}
        return super.onOptionsItemSelected(item);
    }
 
    /* *
     * Called when invalidateOptionsMenu() is triggered
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // if nav drawer is opened, hide the action items
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
        // Re-evaluated whenever invalidateOptionsMenu runs, which the drawer callbacks and
        // customiseActionBar both do, so the items hide as soon as the drawer opens.
        menu.findItem(R.id.about).setVisible(!drawerOpen);
        menu.findItem(R.id.action_language).setVisible(!drawerOpen);
        menu.findItem(R.id.action_search).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }
 
    /**
     * Selects the fragment for the chosen nav drawer list item;
     * it is shown once the drawer closes
     * */
    private void getFragment(int position) {
    	// Stores the choice only; the transaction is committed in onDrawerClosed once the drawer
    	// finishes closing.
    	fragment = frg.get(position) ;
 
        mDrawerLayout.closeDrawer(mDrawerList);

        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        // Calls the overridden setTitle, which also records mTitle for restoring after the drawer
        // closes.
        setTitle(navMenuTitles[position]);
        mDrawerLayout.closeDrawers();
        SharedPreferences settingsConf = this.getSharedPreferences("configPref",
				Context.MODE_PRIVATE);
        int lastPosition = settingsConf.getInt("lastPosition", 0);
		SharedPreferences.Editor editor = settingsConf.edit();
		// Same reset rule as in drawFragment, so a drawer click on a different collection also
		// restarts its hadith index at 0.
		if(lastPosition != position){
			SharedPreferences settings = this.getSharedPreferences("configPrefHadith",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("lasthadith", 0);
			edit.apply();
		}
		// Save last position
		editor.putInt("lastPosition", position);
		editor.apply();
       
    }
 
    @Override
    public void setTitle(CharSequence title) {
        // Kept so onDrawerClosed can restore this title after the drawer title was shown.
        mTitle = title;
        customiseActionBar(getSupportActionBar(), title);
    }
 
    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */
 
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
 
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens HadithListActivity and finishes this activity, and the key is still passed on
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(getApplicationContext(), HadithListActivity.class);
			startActivity(myIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Always works through getSupportActionBar, then refreshes the menu so visibility rules are
	 * applied again.
	 */
	private void customiseActionBar(ActionBar actionBar, CharSequence title) {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(title);
		this.invalidateOptionsMenu();
	}
	@Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Reflection calls setOptionalIconsVisible on the framework's MenuBuilder so overflow
        // items show their icons; any failure is only printed, and the menu still opens.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }
	public static String getLanguage() {
		return language;
	}
	/**
	 * Replaces the shared static value that onDrawerClosed reads for the slide direction.
	 */
	public static void setLanguage(String language) {
		MainActivity.language = language;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Keep the new intent the activity has been launched with. Important if
		// you use the getIntent() method later.
		// Setting the new intent as the activity's current intent
		setIntent(intent);

		// Running query logic
		doSearchAction();
	}
	@Override
	  protected void onStart() {
	    super.onStart();
	    // Paired with reportActivityStop so analytics records how long this screen was visible.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
}
