package com.alnezo;

import android.app.SearchManager;
import android.app.SearchableInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's SearchManager answers null for the searchables in global search, where Android
 * answers a list; none of them is this app's, which does not join global search.
 */
@Implements(SearchManager.class)
public class ShadowGlobalSearchManager extends ShadowSearchManager {

	@Implementation
	protected List<SearchableInfo> getSearchablesInGlobalSearch() {
		return new ArrayList<SearchableInfo>();
	}
}
