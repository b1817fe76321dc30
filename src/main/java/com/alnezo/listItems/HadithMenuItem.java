package com.alnezo.listItems;

/**
 * One tile of the collection list: its title and its details line.
 */
public class HadithMenuItem {

	private final String title;
	private final String details;

	public HadithMenuItem(String title, String details) {
		this.title = title;
		this.details = details;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
