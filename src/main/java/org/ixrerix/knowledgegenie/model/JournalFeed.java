package org.ixrerix.knowledgegenie.model;

/**
 * One journal or journal article in the journal feeds.
 */
public class JournalFeed {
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPubyear() {
		return pubyear;
	}

	public void setPubyear(String pubyear) {
		this.pubyear = pubyear;
	}

	public String getArticleSection() {
		return articleSection;
	}

	public void setArticleSection(String articleSection) {
		this.articleSection = articleSection;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getIssn() {
		return issn;
	}

	public void setIssn(String issn) {
		this.issn = issn;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPublicationid() {
		return publicationid;
	}

	public void setPublicationid(String publicationid) {
		this.publicationid = publicationid;
	}

	public String getViewcount() {
		return viewcount;
	}

	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}

	public String getViewername() {
		return viewername;
	}

	public void setViewername(String viewername) {
		this.viewername = viewername;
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

	public boolean getFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
