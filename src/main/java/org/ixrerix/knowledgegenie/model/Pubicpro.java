package org.ixrerix.knowledgegenie.model;

/**
 * One career or education entry on the public profile (career: designation, hospital;
 * education: course, college).
 */
public class Pubicpro {
	private String submissionid;
	private String designation;
	private String hospital;
	private String course;
	private String college;
	/** Start date, "yyyy-MM-dd". */
	private String duration = "";
	/** End date, "yyyy-MM-dd"; empty while still there. */
	private String durationend = "";
	/** True when the user currently works here. */
	private boolean workhere;

	public String getSubmissionid() {
		return submissionid;
	}

	public void setSubmissionid(String submissionid) {
		this.submissionid = submissionid;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	/**
	 * As "yyyy-MM-dd" text, dates compare correctly as strings: "2019-03-01" sorts before
	 * "2020-01-15".
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Starts empty, so an entry whose end was never set reads as one the user is still at.
	 */
	public String getDurationend() {
		return durationend;
	}

	public void setDurationend(String durationend) {
		this.durationend = durationend;
	}

	public boolean getWorkhere() {
		return workhere;
	}

	public void setWorkhere(boolean workhere) {
		this.workhere = workhere;
	}
}
