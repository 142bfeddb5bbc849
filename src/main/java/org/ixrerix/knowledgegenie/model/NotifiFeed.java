package org.ixrerix.knowledgegenie.model;

/**
 * One notification; type tells what it points to.
 */
public class NotifiFeed {
	/**
	 * Filled by key name from the notification list. type and description start empty, so an
	 * absent key leaves "" rather than null.
	 */
	private String type = "";
	/** Id of the item the notification points to. */
	private String id;
	private String title;
	private String description = "";
	/** Id of the notification itself, used to delete it. */
	private String notificationid;
	/** Count of new notifications. */
	private String newNoti;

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

	public String getDescription() {
		return description;
	}

	public String getNotificationid() {
		return notificationid;
	}

	public String getNewNoti() {
		return newNoti;
	}
}
