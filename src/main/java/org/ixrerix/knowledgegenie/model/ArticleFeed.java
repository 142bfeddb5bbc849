/*
 * Holds one dashboard article's title, article title and link. Only title has a setter; the others
 * are read-only here.
 */
package org.ixrerix.knowledgegenie.model;

/**
 * One article shown on the dashboard.
 */
public class ArticleFeed {
	private String title;
	private String articleTitle;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getLink() {
		return link;
	}
}
