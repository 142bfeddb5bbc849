package org.ixrerix.knowledgegenie.model;

/**
 * One news item.
 */
public class NewsFeed {
	/**
	 * Gson fills these fields from the reply's keys, so the names must match.
	 */
	private String title;
	private String link;
	/** Date as "EEE, dd MMM yyyy HH:mm:ss zzz". */
	private String pubDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public String getPubDate() {
		return pubDate;
	}
}
