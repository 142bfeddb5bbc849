package org.ixrerix.knowledgegenie.model;

/**
 * One journal or journal article in the journal feeds.
 */
public class JournalFeed {
	/**
	 * Gson fills these fields from the reply's keys by name, so renaming a field leaves it null
	 * when a reply is read.
	 */
	private String id;
	private String title;
	private String description;
	private String author;
	private String pubyear;
	private String articleSection;
	private String articleTitle;
	private String issn;
	private String link;
	private String publicationid;
	/** Number of doctors who viewed the item, as text ("0", "1", ...). */
	private String viewcount = "";
	/** Name of one doctor who viewed the item. */
	private String viewername;
	/** Whether the user has liked this item. */
	private boolean like;
	/** Whether the user has bookmarked this item. */
	private boolean favourite;
	/** Whether the user follows this journal. */
	private boolean follow;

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

	public String getAuthor() {
		return author;
	}

	public String getPubyear() {
		return pubyear;
	}

	public String getArticleSection() {
		return articleSection;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getIssn() {
		return issn;
	}

	public String getLink() {
		return link;
	}

	public String getPublicationid() {
		return publicationid;
	}

	/**
	 * Empty, not null, when the reply has no count; Integer.parseInt on that empty text would
	 * throw NumberFormatException.
	 */
	public String getViewcount() {
		return viewcount;
	}

	public String getViewername() {
		return viewername;
	}

	/**
	 * Only the title and the three flags have setters, so they are the only parts a screen can
	 * change after reading.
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

	public boolean getFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
