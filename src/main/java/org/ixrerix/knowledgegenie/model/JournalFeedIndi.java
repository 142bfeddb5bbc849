/*
 * Holds six string values, a term, an action, a title and an API user, password and profile,
 * behind getter and setter pairs that store and return them unchanged.
 */
package org.ixrerix.knowledgegenie.model;

public class JournalFeedIndi {
	private String term;
	private String action;
	private String apiuser;
	private String title;
	private String apipassword;
	private String apiprofile;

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

	/**
	 * Accessor names differ from field names, getApiUser reads apiuser and getApiPass reads
	 * apipassword, so JavaBeans introspection sees the properties apiUser and apiPass while
	 * field-based mapping sees the raw field names.
	 */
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
