package org.ixrerix.knowledgegenie.model;

/**
 * One event in the event calendar.
 */
public class CalendarFeed {
	private String id;
	private String title;
	private String link;
	/** Event date as "yyyy-MM-dd HH:mm:ss". */
	private String eventDate = "";
	/** "1" going, "2" not going, "0" not answered. */
	private String eventstatus = "";
	/** Number of doctors who viewed the item, as text ("0", "1", ...). */
	private String viewedCount = "";
	/** Name of one doctor who viewed the item. */
	private String viewername;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	/**
	 * Empty text until filled; parse it with the pattern "yyyy-MM-dd HH:mm:ss".
	 */
	public String getEventDate() {
		return eventDate;
	}

	public String getEventstatus() {
		return eventstatus;
	}

	/**
	 * Takes "0", "1" or "2", as the field describes.
	 */
	public void setEventstatus(String eventstatus) {
		this.eventstatus = eventstatus;
	}

	public String getViewedCount() {
		return viewedCount;
	}

	public String getViewername() {
		return viewername;
	}
}
