/*
 * Holds one poll's id, question, option and result as strings behind lower-case getter and setter
 * pairs that pass values through unchanged; getpollid and setpollid read and write the field
 * pollID.
 */
package org.ixrerix.knowledgegenie.model;

public class PollFeed {
	private String pollID;
	private String question;
	private String polloption;
	private String pollResult;

	public String getpollResult() {
		return pollResult;
	}

	public void setpollResult(String pollResult) {
		this.pollResult = pollResult;
	}

	public String getpolloption() {
		return polloption;
	}

	public void setpolloption(String polloption) {
		this.polloption = polloption;
	}

	public String getpollid() {
		return pollID;
	}

	public void setpollid(String pollID) {
		this.pollID = pollID;
	}

	public String getquestion() {
		return question;
	}

	public void setquestion(String question) {
		this.question = question;
	}

}
