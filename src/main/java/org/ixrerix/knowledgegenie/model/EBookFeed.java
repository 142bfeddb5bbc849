package org.ixrerix.knowledgegenie.model;

/**
 * One ebook in the ebook feed.
 */
public class EBookFeed {
	private String id;
	private String title;
	private String author;
	/** Place of publication. */
	private String locpublish;
	private String link;
	private String imagePath;
	/** Number of doctors who viewed the item, as text ("0", "1", ...). */
	private String viewedCount = "";
	/** Name of one doctor who viewed the item. */
	private String viewername;
	/** Whether the user has liked this item. */
	private boolean like;
	/** Whether the user has bookmarked this item. */
	private boolean favourite;

	/**
	 * Only title, like and favourite have setters in this class.
	 */
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public String getLocpublish() {
		return locpublish;
	}

	public String getLink() {
		return link;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * A count held as text that stays "" until filled, so check for empty before parsing it.
	 */
	public String getViewedCount() {
		return viewedCount;
	}

	public String getViewername() {
		return viewername;
	}

	/**
	 * A boolean getter named get..., not is...
	 */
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
