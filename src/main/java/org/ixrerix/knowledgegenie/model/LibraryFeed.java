package org.ixrerix.knowledgegenie.model;

/**
 * One saved item in the user's library; type tells its kind (CME, MAIN_JOURNAL, EBOOK, ...).
 */
public class LibraryFeed {
	/**
	 * Gson fills these fields by name from the reply's keys. type starts empty, so a reply without
	 * it leaves "" rather than null.
	 */
	private String type = "";
	private String id;
	private String title;
	private String description;
	private String articleSection;
	private String link;
	/** A saved CME's session address and course page, which WebViewCme opens. */
	private String sessionurl;
	private String titleurl;
	private String publicationid;
	private String imagePath;
	private String status;
	/** "true" when the user has liked this item. */
	private String like = "";
	/** "true" when the user has bookmarked this item. */
	private String favourite = "";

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

	public String getArticleSection() {
		return articleSection;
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

	public String getPublicationid() {
		return publicationid;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Text, not boolean: compare it with "true". It stays empty when the reply leaves it out.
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
