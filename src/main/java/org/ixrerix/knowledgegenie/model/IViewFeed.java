package org.ixrerix.knowledgegenie.model;

/**
 * One row of the dashboard, search and doctor lists. type decides which fields are used: an
 * article, journal, ebook, event, guideline, presentation, poll, banner or a doctor to follow.
 */
public class IViewFeed {
	private String type = "";
	private String id;
	private String title;
	private String description;
	private String link;
	private String imagePath;
	private String author;
	private String articleSection;
	private String articleTitle;
	private String date;
	private String location;
	private String locpublish;
	private String issn;
	/** Id of the journal an article belongs to; used to follow that journal. */
	private String journalnode;
	/** Doctor's name (doctor rows). */
	private String name;
	/** Doctor's speciality (doctor rows). */
	private String special;
	private String status;
	/** "1" going, "2" not going, "0" not answered (event rows). */
	private String eventstatus = "";
	/** Number of doctors who viewed the item, as text ("0", "1", ...). */
	private String viewedCount = "";
	/** Name of one doctor who viewed the item. */
	private String viewername;
	/** Whether the user has liked this item. */
	private boolean like;
	/** Whether the user has bookmarked this item. */
	private boolean favourite;
	/** Whether the user follows this journal or doctor. */
	private boolean follow;
	private String pollid;
	private String question;
	/** Poll options as JSON array text. */
	private String polloption;
	/** Poll results as JSON array text. */
	private String pollResult;
	/** True when the poll results are to be shown. */
	private boolean pollResultFlag;

	/**
	 * type decides which other fields hold data; fields that belong to other row types stay null.
	 */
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

	public String getImagePath() {
		return imagePath;
	}

	public String getAuthor() {
		return author;
	}

	public String getArticleSection() {
		return articleSection;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getDate() {
		return date;
	}

	public String getLocation() {
		return location;
	}

	public String getLocpublish() {
		return locpublish;
	}

	public String getIssn() {
		return issn;
	}

	public String getJournalnode() {
		return journalnode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecial() {
		return special;
	}

	public String getStatus() {
		return status;
	}

	public String getEventstatus() {
		return eventstatus;
	}

	public void setEventstatus(String eventstatus) {
		this.eventstatus = eventstatus;
	}

	/**
	 * A count held as text that is "" by default, so check for empty before parsing it.
	 */
	public String getViewedCount() {
		return viewedCount;
	}

	public String getViewername() {
		return viewername;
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

	/**
	 * Serves both journal rows and doctor rows.
	 */
	public boolean getFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public String getpollid() {
		return pollid;
	}

	public String getquestion() {
		return question;
	}

	/**
	 * JSON array text that is not parsed here; callers parse it themselves.
	 */
	public String getpolloption() {
		return polloption;
	}

	public String getpollResult() {
		return pollResult;
	}

	/**
	 * Decides whether callers show pollResult or the options to vote on.
	 */
	public boolean getpollResultFlag() {
		return pollResultFlag;
	}
}
