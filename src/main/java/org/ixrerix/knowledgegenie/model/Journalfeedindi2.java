/*
 * Carries the same six string values as JournalFeedIndi plus seven more string fields for one
 * record and a total count, each behind a getter and setter that store and return the value
 * unchanged. Nothing is parsed or checked: totalcount and publishdate stay strings, so callers
 * convert them and must handle null or non-numeric text themselves.
 */
package org.ixrerix.knowledgegenie.model;

public class Journalfeedindi2 {
	private String term;
	private String action;
	private String apiuser;
	private String title;
	private String apipassword;
	private String apiprofile;
	private String subjectfull;
	private String titlefull;
	private String an;
	private String dbid;
	private String author;
	private String publishdate;
	private String totalcount;

	/**
	 * Lower-case accessors such as gettotalcount still carry the get and set prefixes, so
	 * JavaBeans introspection names the property totalcount.
	 */
	public String gettotalcount() {
		return totalcount;
	}

	public void settotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getpublishdate() {
		return publishdate;
	}

	public void setpublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	/**
	 * The accessors say authors but read and write the single field author, so the property name
	 * seen through the accessors is authors.
	 */
	public String getauthors() {
		return author;
	}

	public void setauthors(String author) {
		this.author = author;
	}

	public String getdbid() {
		return dbid;
	}

	public void setdbid(String dbid) {
		this.dbid = dbid;
	}

	public String getAn() {
		return an;
	}

	public void setAn(String an) {
		this.an = an;
	}

	public String getSubjectfull() {
		return subjectfull;
	}

	public void setSubjectfull(String subjectfull) {
		this.subjectfull = subjectfull;
	}

	public String getTitlefull() {
		return titlefull;
	}

	public void setTitlefull(String titlefull) {
		this.titlefull = titlefull;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getApiUser() {
		return apiuser;
	}

	public void setApiUser(String apiuser) {
		this.apiuser = apiuser;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getApiPass() {
		return apipassword;
	}

	public void setApiPass(String apipassword) {
		this.apipassword = apipassword;
	}

	public String getApiProfile() {
		return apiprofile;
	}

	public void setApiProfile(String apiprofile) {
		this.apiprofile = apiprofile;
	}

}
