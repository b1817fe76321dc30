/*
 * Mutable holder for the four text parts of one hadith, each read and written through its own
 * accessor. Every field stays null until its setter is called.
 */
package com.alnezo.listItems;

/**
 * One hadith as shown in a row: title, narrator, body and source.
 */
public class HadithItem {

	private String title;
	private String narrated;
	private String body;
	private String source;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNarrated() {
		return narrated;
	}

	public void setNarrated(String narrated) {
		this.narrated = narrated;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
