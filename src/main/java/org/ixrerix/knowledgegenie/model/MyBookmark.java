package org.ixrerix.knowledgegenie.model;

/**
 * One bookmarked item; type tells its kind (journal, ebooks, ocd_cases, ...).
 */
public class MyBookmark {
	/**
	 * Read by key name from the bookmarks reply. type starts empty, so a missing kind reads as ""
	 * rather than null.
	 */
	private String type = "";
	private String id;
	private String title;
	/** When it was bookmarked, as display text. */
	private String timestamp;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
