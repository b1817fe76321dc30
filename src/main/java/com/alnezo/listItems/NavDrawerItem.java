package com.alnezo.listItems;

/**
 * One row of the navigation drawer: the collection's title, its number and its hadith count.
 */
public class NavDrawerItem {

	private final String title;
	private final String number;
	private final boolean isCounterVisible;
	private final String count;

	public NavDrawerItem(String title, String number, boolean isCounterVisible, String count) {
		this.title = title;
		this.number = number;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public String getNumber() {
		return number;
	}

	public boolean isCounterVisible() {
		return isCounterVisible;
	}

	public String getCount() {
		return count;
	}
}
