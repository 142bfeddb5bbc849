package org.ixrerix.knowledgegenie.model;

/**
 * The signed-in user: login details, auth token, speciality and the flags that decide which
 * content is shown. App builds it from the saved preferences; the login reply fills the rest.
 */
public class Profile {
	/**
	 * Gson reads these by name from the login reply's "profile". RestClient.login then overwrites
	 * password with the one sent, so a silent login can send it again.
	 */
	private String authenToken;
	private String speciality = "";
	private String userId;
	private String name;
	private String division;
	private String username;
	private String password;
	/** "0" while the email address is not verified. */
	private String emailverified = "";
	/** True for RMA users, who also see the RMA section. */
	private boolean rmauser;
	/** True for Gold members, who can open every item. */
	private boolean golduser;

	public String getAuthenToken() {
		return authenToken;
	}

	public void setAuthenToken(String authenToken) {
		this.authenToken = authenToken;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Stays empty when the reply leaves it out, and empty text is not "0".
	 */
	public String getEmailverified() {
		return emailverified;
	}

	/**
	 * Both flags are false when the reply leaves them out.
	 */
	public boolean getRmauser() {
		return rmauser;
	}

	public boolean getGolduser() {
		return golduser;
	}
}
