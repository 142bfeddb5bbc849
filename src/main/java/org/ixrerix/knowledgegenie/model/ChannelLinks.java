package org.ixrerix.knowledgegenie.model;

/**
 * One news channel: the id and title shown in the news speciality spinner.
 */
public class ChannelLinks {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The only setter; id has none.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
