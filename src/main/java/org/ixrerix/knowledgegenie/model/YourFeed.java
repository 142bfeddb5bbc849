package org.ixrerix.knowledgegenie.model;

/**
 * One entry of the user's own activity feed.
 */
public class YourFeed {
	/**
	 * Gson fills these from the activity reply by key name, so the names must match.
	 */
	private String desc;
	/** When it was done, as display text. */
	private String doneon;
	/** Image URL of the user's picture. */
	private String userpic;

	public String getDesc() {
		return desc;
	}

	public String getDoneon() {
		return doneon;
	}

	public String getUserpic() {
		return userpic;
	}
}
