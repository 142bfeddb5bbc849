package org.ixrerix.knowledgegenie;

/**
 * One upcoming webinar. Also used for the webinar speciality list, where only id and title
 * are read.
 */
public class Webinarfeed {
	/**
	 * Only title has a setter; nothing in this class sets the other fields.
	 */
	private String id;
	private String title;
	private String description;
	private String link;
	private String speakername;
	private String starttime;
	private String endtime;
	/** Event date in milliseconds since the epoch. */
	private long eventdate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getSpeakername() {
		return speakername;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	/**
	 * Milliseconds since the epoch; pass the value to Calendar.setTimeInMillis to get the day.
	 */
	public long getEventdate() {
		return eventdate;
	}
}
