/*
 * Holds one completed webinar's title, speaker, start and end times and event date as plain
 * strings, filled by RestClient from the server's JSON by field name.
 */
package org.ixrerix.knowledgegenie.model;

/**
 * One completed webinar.
 */
public class WebinarCompfeed {
	private String title;
	private String speakername;
	private String starttime;
	private String endtime;
	/** Date as "yyyy-MM-dd HH:mm:ss". */
	private String eventdate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getEventdate() {
		return eventdate;
	}
}
