package org.ixrerix.knowledgegenie;

/**
 * One upcoming webinar. Also used for the webinar speciality list, where only id and title
 * are read.
 */
public class Webinarfeed {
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

	public void setId(String id) {
		this.id = id;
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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSpeakername() {
		return speakername;
	}

	public void setSpeakername(String speakername) {
		this.speakername = speakername;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public long getEventdate() {
		return eventdate;
	}

	public void setEventdate(long eventdate) {
		this.eventdate = eventdate;
	}
}
