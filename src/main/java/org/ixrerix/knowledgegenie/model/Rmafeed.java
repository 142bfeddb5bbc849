package org.ixrerix.knowledgegenie.model;

/**
 * One item in the RMA (medical adviser) feed; type tells its kind.
 */
public class Rmafeed {
	/**
	 * Gson fills these from the RMA reply by key name. type starts empty, so a missing kind is ""
	 * and string comparisons on it do not throw.
	 */
	private String type = "";
	private String id;
	private String title;
	private String description;
	private String link;
	/** Whether the user has liked this item. */
	private boolean like;
	/** Whether the user has bookmarked this item. */
	private boolean favourite;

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

	public String getLink() {
		return link;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public boolean getFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
}
