package org.ixrerix.knowledgegenie.model;

import java.io.Serializable;

/**
 * The Class Channel.
 */
public class Channel implements Serializable {

	/**
	 * Fixed stream version: keep it unchanged across compatible field edits so serialized copies
	 * still read back; changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// URL for this channel
	/** The url. */
	private String url;
	
	/** The channel id. */
	private long channelId;
	
	/** The name. */
	private String name;
	
	/** The num likes. */
	private long numLikes;
	
	/** The num messages. */
	private long numMessages;
	
	/** The timestamp. */
	private long timestamp;

	/** The help channel. */
	private boolean helpChannel;

	/** The donate channel. */
	private boolean donateChannel;

	/** The media list. */
	private MediaList mediaList[];

	// it will be readable or writable.
	/** The read only. */
	private boolean readOnly;
	
	/** The is password protected. */
	private boolean passwordProtected;
	/** The is password protected venue. */
	private boolean passwordProtectedVenue;
	/** The link venue id. */
	private int linkVenueId;
	
	/** The private message. */
	private String  privateMessage;
	// For customizing channel message
	/** The text r value. */
	private int textRValue;
	
	/** The text g value. */
	private int textGValue;
	
	/** The text b value. */
	private int textBValue;
	
	/** The venue id. */
	private long venueId;
	
	/** The venue name. */
	private String venueName;
	
	/** The app overall notification count. */
	private int notificationCount;
	
	/** The my posts notification count. */
	private int myPostsNotificationCount;
	
	/** The follow notification count. */
	private int followNotificationCount;
	
	/** The description. */
	private String description;

	/** The skip spell check. */
	private boolean skipSpellCheck;

	/**
	 * Set only through setSocialStream; it does not affect postToSocialStream.
	 */
	private boolean socialStream;

	/**
	 * Separate from socialStream: either can be true while the other is false, since neither
	 * setter touches the other.
	 */
	private boolean postToSocialStream;

	/** The global trending. */
	private boolean globalTrending;
	
	/** The private channel. */
	private boolean privateChannel;
	
	/** The user channel. */
	private boolean userChannel;

	/** The premium channel . */
	private boolean premiumChannel;

	/** The premium message json. */
	private String premiumMessageJson;

	/** The create user id. */
	private String createUserId;
	
	/** The create user nick name. */
	private String createUserNickName;
	
	/** The create user name. */
	private String createUserName;
	
	/** The create user id venue. */
	private String createUserIdVenue;
	
	/** The create user nick name venue. */
	private String createUserNickNameVenue;
	
	/** The create user name venue. */
	private String createUserNameVenue;
	
	/** The channel access status. */
	private String channelAccessStatus;
	
	/** The calendar channel. */
	private boolean calendarChannel;
	
	/** The appt email id. */
	private String apptEmailId;

	/**
	 * Like every field here, these start as false, null or 0 until a setter runs; the class has no
	 * constructor that sets them.
	 */
	private boolean invisible;
	private boolean pmChannel;
	/**
	 * Held as a String, unlike the numeric channelId and venueId; no format is checked.
	 */
	private String paymentChannelId;
	/**
	 * Stored apart from tag; nothing here keeps the two consistent.
	 */
	private String tagSequence;
	private String tag;
	/**
	 * Owner ids are a primitive long array; the getter and setter share the same array, not a
	 * copy.
	 */
	private long[] channelOwnerUserIdList;

	/**
	 * Defaults to false and is independent of every other channel-type flag, such as pmChannel or
	 * userChannel.
	 */
	private boolean inboxChannel;


	/**
	 * premiumChannel and premiumMessageJson are set apart, so a premium channel may still have a
	 * null message JSON.
	 */
	public boolean isPremiumChannel() {
		return premiumChannel;
	}

	public void setPremiumChannel(boolean premiumChannel) {
		this.premiumChannel = premiumChannel;
	}

	/**
	 * Reads 0 until setChannelId runs; nothing here marks the id as unset otherwise.
	 */
	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getNumLikes() {
		return numLikes;
	}

	public void setNumLikes(long numLikes) {
		this.numLikes = numLikes;
	}

	/**
	 * Counts here use long, unlike the int notification counts below; there is no overflow or sign
	 * check.
	 */
	public long getNumMessages() {
		return numMessages;
	}

	public void setNumMessages(long numMessages) {
		this.numMessages = numMessages;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Checks if is help channel.
	 *
	 * @return true, if is help channel
	 */
	public boolean isHelpChannel() {
		return helpChannel;
	}

	/**
	 * Sets the help channel.
	 *
	 * @param helpChannel the new help channel
	 */
	public void setHelpChannel(boolean helpChannel) {
		this.helpChannel = helpChannel;
	}

	

	/**
	 * Checks if is donate channel.
	 *
	 * @return true, if is donate channel
	 */
	public boolean isDonateChannel() {
		return donateChannel;
	}

	/**
	 * Sets the donate channel.
	 *
	 * @param donateChannel the new donate channel
	 */
	public void setDonateChannel(boolean donateChannel) {
		this.donateChannel = donateChannel;
	}



	/**
	 * Gets the media list.
	 *
	 * @return the media list
	 */
	public MediaList[] getMediaList() {
		// Returns the stored array itself; edits made through it change this channel. Null until
		// set.
		return mediaList;
	}

	/**
	 * Sets the media list.
	 *
	 * @param mediaList the new media list
	 */
	public void setMediaList(MediaList[] mediaList) {
		// Keeps the caller's array by reference rather than copying it.
		this.mediaList = mediaList;
	}

	/**
	 * Checks if is read only.
	 *
	 * @return true, if is read only
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Sets the read only.
	 *
	 * @param readOnly the new read only
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Checks if is password protected.
	 *
	 * @return true, if is password protected
	 */
	public boolean isPasswordProtected() {
		return passwordProtected;
	}

	/**
	 * Sets the password protected.
	 *
	 * @param passwordProtected the new password protected
	 */
	public void setPasswordProtected(boolean passwordProtected) {
		this.passwordProtected = passwordProtected;
	}

	/**
	 * Separate from passwordProtected; each flag changes only through its own setter.
	 */
	public boolean isPasswordProtectedVenue() {
		return passwordProtectedVenue;
	}

	public void setPasswordProtectedVenue(boolean passwordProtectedVenue) {
		this.passwordProtectedVenue = passwordProtectedVenue;
	}

	public int getLinkVenueId() {
		return linkVenueId;
	}

	/**
	 * Stored as an int, while venueId is a long; the two ids are separate fields with no link kept
	 * here.
	 */
	public void setLinkVenueId(int linkvenueId) {
		this.linkVenueId = linkvenueId;
	}

	/**
	 * Gets the private message.
	 *
	 * @return the private message
	 */
	public String getPrivateMessage() {
		return privateMessage;
	}

	public void setPrivateMessage(String privateMessage) {
		this.privateMessage = privateMessage;
	}

	/**
	 * Gets the text r value.
	 *
	 * @return the text r value
	 */
	public int getTextRValue() {
		return textRValue;
	}

	/**
	 * Sets the text r value.
	 *
	 * @param textRValue the new text r value
	 */
	public void setTextRValue(int textRValue) {
		// Stored as given with no range check or clamping; the same holds for the g and b setters.
		this.textRValue = textRValue;
	}

	/**
	 * Gets the text g value.
	 *
	 * @return the text g value
	 */
	public int getTextGValue() {
		return textGValue;
	}

	/**
	 * Sets the text g value.
	 *
	 * @param textGValue the new text g value
	 */
	public void setTextGValue(int textGValue) {
		this.textGValue = textGValue;
	}

	/**
	 * Gets the text b value.
	 *
	 * @return the text b value
	 */
	public int getTextBValue() {
		return textBValue;
	}

	/**
	 * Sets the text b value.
	 *
	 * @param textBValue the new text b value
	 */
	public void setTextBValue(int textBValue) {
		this.textBValue = textBValue;
	}

	/**
	 * Gets the venue id.
	 *
	 * @return the venue id
	 */
	public long getVenueId() {
		return venueId;
	}

	/**
	 * Sets the venue id.
	 *
	 * @param venueId the new venue id
	 */
	public void setVenueId(long venueId) {
		this.venueId = venueId;
	}

	/**
	 * Gets the venue name.
	 *
	 * @return the venue name
	 */
	public String getVenueName() {
		return venueName;
	}

	/**
	 * Sets the venue name.
	 *
	 * @param venueName the new venue name
	 */
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	/**
	 * Gets the app overall notification count.
	 *
	 * @return the app overall notification count
	 */
	public int getNotificationCount() {
		return notificationCount;
	}

	/**
	 * Sets the app overall notification count.
	 *
	 * @param notificationCount the new app overall notification count
	 */
	public void setNotificationCount(int notificationCount) {
		// Counts are stored as given; zero and negative values are not rejected.
		this.notificationCount = notificationCount;
	}

	/**
	 * Gets the my posts notification count.
	 *
	 * @return the my posts notification count
	 */
	public int getMyPostsNotificationCount() {
		return myPostsNotificationCount;
	}

	/**
	 * Sets the my posts notification count.
	 *
	 * @param myPostsNotificationCount the new my posts notification count
	 */
	public void setMyPostsNotificationCount(int myPostsNotificationCount) {
		this.myPostsNotificationCount = myPostsNotificationCount;
	}

	/**
	 * Gets the follow notification count.
	 *
	 * @return the follow notification count
	 */
	public int getFollowNotificationCount() {
		return followNotificationCount;
	}

	/**
	 * Sets the follow notification count.
	 *
	 * @param followNotificationCount the new follow notification count
	 */
	public void setFollowNotificationCount(int followNotificationCount) {
		this.followNotificationCount = followNotificationCount;
	}

	/**
	 * Gets the creates the user id.
	 *
	 * @return the creates the user id
	 */
	public String getCreateUserId() {
		return createUserId;
	}

	/**
	 * Sets the creates the user id.
	 *
	 * @param createUserId the new creates the user id
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * Gets the creates the user nick name.
	 *
	 * @return the creates the user nick name
	 */
	public String getCreateUserNickName() {
		return createUserNickName;
	}

	/**
	 * Sets the creates the user nick name.
	 *
	 * @param createUserNickName the new creates the user nick name
	 */
	public void setCreateUserNickName(String createUserNickName) {
		this.createUserNickName = createUserNickName;
	}

	/**
	 * Gets the creates the user name.
	 *
	 * @return the creates the user name
	 */
	public String getCreateUserName() {
		return createUserName;
	}

	/**
	 * Sets the creates the user name.
	 *
	 * @param createUserName the new creates the user name
	 */
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}


	/**
	 * Gets the creates the user id venue.
	 *
	 * @return the creates the user id venue
	 */
	public String getCreateUserIdVenue() {
		// The venue variants of the creator fields are stored apart from createUserId and its
		// siblings; setting one never fills the other.
		return createUserIdVenue;
	}

	/**
	 * Sets the creates the user id venue.
	 *
	 * @param createUserIdVenue the new creates the user id venue
	 */
	public void setCreateUserIdVenue(String createUserIdVenue) {
		this.createUserIdVenue = createUserIdVenue;
	}

	/**
	 * Gets the creates the user nick name venue.
	 *
	 * @return the creates the user nick name venue
	 */
	public String getCreateUserNickNameVenue() {
		return createUserNickNameVenue;
	}

	/**
	 * Sets the creates the user nick name venue.
	 *
	 * @param createUserNickNameVenue the new creates the user nick name venue
	 */
	public void setCreateUserNickNameVenue(String createUserNickNameVenue) {
		this.createUserNickNameVenue = createUserNickNameVenue;
	}

	/**
	 * Gets the creates the user name venue.
	 *
	 * @return the creates the user name venue
	 */
	public String getCreateUserNameVenue() {
		return createUserNameVenue;
	}

	/**
	 * Sets the creates the user name venue.
	 *
	 * @param createUserNameVenue the new creates the user name venue
	 */
	public void setCreateUserNameVenue(String createUserNameVenue) {
		this.createUserNameVenue = createUserNameVenue;
	}

	/**
	 * Gets the url.
	 *
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the url.
	 *
	 * @param url the new url
	 */
	public void setUrl(String url) {
		// Kept as a plain String; no URL syntax check is done.
		this.url = url;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Checks if is skip spell check.
	 *
	 * @return true, if is skip spell check
	 */
	public boolean isSkipSpellCheck() {
		return skipSpellCheck;
	}

	/**
	 * Sets the skip spell check.
	 *
	 * @param skipSpellCheck the new skip spell check
	 */
	public void setSkipSpellCheck(boolean skipSpellCheck) {
		this.skipSpellCheck = skipSpellCheck;
	}

	/**
	 * Checks if is global trending.
	 *
	 * @return true, if is global trending
	 */
	public boolean isGlobalTrending() {
		return globalTrending;
	}

	/**
	 * Sets the global trending.
	 *
	 * @param globalTrending the new global trending
	 */
	public void setGlobalTrending(boolean globalTrending) {
		this.globalTrending = globalTrending;
	}

	/**
	 * Checks if is private channel.
	 *
	 * @return true, if is private channel
	 */
	public boolean isPrivateChannel() {
		return privateChannel;
	}

	/**
	 * Sets the private channel.
	 *
	 * @param privateChannel the new private channel
	 */
	public void setPrivateChannel(boolean privateChannel) {
		this.privateChannel = privateChannel;
	}

	/**
	 * Checks if is user channel.
	 *
	 * @return true, if is user channel
	 */
	public boolean isUserChannel() {
		return userChannel;
	}

	/**
	 * Sets the user channel.
	 *
	 * @param userChannel the new user channel
	 */
	public void setUserChannel(boolean userChannel) {
		this.userChannel = userChannel;
	}

	/**
	 * Gets the channel access status.
	 *
	 * @return the channel access status
	 */
	public String getChannelAccessStatus() {
		return channelAccessStatus;
	}

	/**
	 * Sets the channel access status.
	 *
	 * @param channelAccessStatus the new channel access status
	 */
	public void setChannelAccessStatus(String channelAccessStatus) {
		// Free text with no validation; any status string, or null, is kept.
		this.channelAccessStatus = channelAccessStatus;
	}

	/**
	 * Checks if is calendar channel.
	 *
	 * @return true, if is calendar channel
	 */
	public boolean isCalendarChannel() {
		return calendarChannel;
	}

	/**
	 * Sets the calendar channel.
	 *
	 * @param calendarChannel the new calendar channel
	 */
	public void setCalendarChannel(boolean calendarChannel) {
		this.calendarChannel = calendarChannel;
	}

	/**
	 * Gets the appt email id.
	 *
	 * @return the appt email id
	 */
	public String getApptEmailId() {
		return apptEmailId;
	}

	/**
	 * Sets the appt email id.
	 *
	 * @param apptEmailId the new appt email id
	 */
	public void setApptEmailId(String apptEmailId) {
		this.apptEmailId = apptEmailId;
	}

	public boolean isSocialStream() {
		return socialStream;
	}

	public void setSocialStream(boolean socialStream) {
		this.socialStream = socialStream;
	}

	public boolean isPostToSocialStream() {
		return postToSocialStream;
	}

	public void setPostToSocialStream(boolean postToSocialStream) {
		this.postToSocialStream = postToSocialStream;
	}

	/**
	 * Raw JSON text, not parsed or checked when stored.
	 */
	public String getPremiumMessageJson() {
		return premiumMessageJson;
	}

	public void setPremiumMessageJson(String premiumMessageJson) {
		this.premiumMessageJson = premiumMessageJson;
	}

	public String getPaymentChannelId() {
		return paymentChannelId;
	}

	public void setPaymentChannelId(String paymentChannelId) {
		this.paymentChannelId = paymentChannelId;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isPmChannel() {
		return pmChannel;
	}

	public void setPmChannel(boolean pmChannel) {
		this.pmChannel = pmChannel;
	}

	public String getTagSequence() {
		return tagSequence;
	}

	public void setTagSequence(String tagSequence) {
		this.tagSequence = tagSequence;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Same array the setter received, not a copy; null until set.
	 */
	public long[] getChannelOwnerUserIdList() {
		return channelOwnerUserIdList;
	}

	public void setChannelOwnerUserIdList(long[] channelOwnerUserIdList) {
		this.channelOwnerUserIdList = channelOwnerUserIdList;
	}

	public boolean isInboxChannel() {
		return inboxChannel;
	}

	public void setInboxChannel(boolean inboxChannel) {
		this.inboxChannel = inboxChannel;
	}
}
