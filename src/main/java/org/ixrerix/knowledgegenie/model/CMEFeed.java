package org.ixrerix.knowledgegenie.model;

/**
 * One CME item. Also used for simple name/id lists (specialities, divisions, countries, states),
 * where title is the name.
 */
public class CMEFeed {
	/**
	 * The name/id lists use only id and title.
	 */
	private String id;
	private String title;
	private String description;
	private String status;
	private String link;
	/** URL opened first to start the CME session. */
	private String sessionurl;
	/** URL of the CME course page. */
	private String titleurl;
	private String specialityid;
	private String learningPoints;
	/** May be null or the text "null" when not given. */
	private String learningTime;
	/** "true" when the user has liked this item. */
	private String like = "";
	/** "true" when the user has bookmarked this item. */
	private String favourite = "";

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

	public String getStatus() {
		return status;
	}

	public String getLink() {
		return link;
	}

	public String getSessionurl() {
		return sessionurl;
	}

	public String getTitleurl() {
		return titleurl;
	}

	public String getspecialityid() {
		return specialityid;
	}

	public String getLearningPoints() {
		return learningPoints;
	}

	/**
	 * May return null or the text "null"; check for both before showing it.
	 */
	public String getLearningTime() {
		return learningTime;
	}

	/**
	 * Compared with "true". It starts as empty text, so it is not null unless set to null.
	 */
	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getFavourite() {
		return favourite;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}
}
