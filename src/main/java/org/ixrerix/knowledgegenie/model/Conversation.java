/*
 * Holds one conversation as a mutable bean: its ids, the venue and channel it sits in, message and
 * like counters, timestamps, boolean flags, creator details for channel and venue, and attached
 * media and links. Each private field has a plain getter and setter that store or return the value
 * unchanged, with no checks, copies or derived values, so the object holds whatever was last set.
 * Until set, numbers read as 0, flags as false, and strings, arrays and Object fields as null.
 * ConversationResponse carries an array of these.
 */
package org.ixrerix.knowledgegenie.model;

public class Conversation {

	/**
	 * Declared int while userId is long, so a long id must be narrowed by the caller before it
	 * fits here; for example (int) 3000000000L wraps to -1294967296.
	 */
	private int toUserId;
	private String nickname;

	/**
	 * Counters are plain ints with no bounds check, so a setter given a negative value stores it
	 * as is.
	 */
	private int numLikes;

	private int numMessages;

	/**
	 * Kept apart from numMessages; nothing here links the two, so updating one never changes the
	 * other.
	 */
	private int newMessageCount;

	private long conversationId;

	/**
	 * An int of seconds holds at most 2147483647, about 68 years, and it is never recomputed from
	 * timestamp, so it keeps whatever value was last set.
	 */
	private int ageInSeconds;

	private String venueName;

	private long venueId;

	private String channelName;

	private long channelId;

	private int spamMessages;

	/**
	 * timestamp and updateTimestamp are independent longs; no unit and no ordering between them is
	 * enforced here.
	 */
	private long timestamp;

	private long updateTimestamp;

	/**
	 * The like flag is separate from numLikes, so setLike(true) leaves the count unchanged.
	 */
	private boolean like;

	private boolean readOnlyChannel;
	private long userId;
	private String userName;
	private String description;

	private boolean userProfilePicAvail;

	/**
	 * Arrays are kept by reference: the setter stores the caller's array and the getter returns
	 * that same array, so writing an element through either side changes what this object holds;
	 * the same applies to userProfileMediaList and urlLinks.
	 */
	private MediaList[] mediaList;

	private MediaList[] userProfileMediaList;

	private long startMessageId;

	private boolean socialButterfly;

	private boolean mingler;

	private boolean favoriter;

	private boolean followee;

	private boolean passwordProtectedChannel;

	private boolean passwordProtectedVenue;

	/**
	 * Typed Object, so an id of any kind can be stored; readers must check or cast its runtime
	 * type, and the same holds for createUserIdVenue.
	 */
	private Object createUserIdChannel;

	private String createUserNickNameChannel;

	private String createUserNameChannel;

	private Object createUserIdVenue;

	private String createUserNickNameVenue;

	private String createUserNameVenue;

	private UrlLink[] urlLinks;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getConversationId() {
		return conversationId;
	}

	public void setConversationId(long conversationId) {
		this.conversationId = conversationId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getNumLikes() {
		return numLikes;
	}

	public void setNumLikes(int numLikes) {
		this.numLikes = numLikes;
	}

	public int getNumMessages() {
		return numMessages;
	}

	public void setNumMessages(int numMessages) {
		this.numMessages = numMessages;
	}

	public int getSpamMessages() {
		return spamMessages;
	}

	public void setSpamMessages(int spamMessages) {
		this.spamMessages = spamMessages;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return the venueName
	 */
	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public long getVenueId() {
		return venueId;
	}

	public void setVenueId(long venueId) {
		this.venueId = venueId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public int getAgeInSeconds() {
		return ageInSeconds;
	}

	public void setAgeInSeconds(int ageInSeconds) {
		this.ageInSeconds = ageInSeconds;
	}

	public MediaList[] getMediaList() {
		return mediaList;
	}

	public void setMediaList(MediaList[] mediaList) {
		this.mediaList = mediaList;
	}

	public boolean isUserProfilePicAvail() {
		return userProfilePicAvail;
	}

	public void setUserProfilePicAvail(boolean userProfilePicAvail) {
		this.userProfilePicAvail = userProfilePicAvail;
	}

	public long getStartMessageId() {
		return startMessageId;
	}

	public void setStartMessageId(long startMessageId) {
		this.startMessageId = startMessageId;
	}

	public boolean isSocialButterfly() {
		return socialButterfly;
	}

	public void setSocialButterfly(boolean socialButterfly) {
		this.socialButterfly = socialButterfly;
	}

	public boolean isMingler() {
		return mingler;
	}

	public void setMingler(boolean mingler) {
		this.mingler = mingler;
	}

	public boolean isFavoriter() {
		return favoriter;
	}

	public void setFavoriter(boolean favoriter) {
		this.favoriter = favoriter;
	}

	public MediaList[] getUserProfileMediaList() {
		return userProfileMediaList;
	}

	public void setUserProfileMediaList(MediaList[] userProfileMediaList) {
		this.userProfileMediaList = userProfileMediaList;
	}

	public boolean isFollowee() {
		return followee;
	}

	public void setFollowee(boolean followee) {
		this.followee = followee;
	}

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public boolean isPasswordProtectedChannel() {
		return passwordProtectedChannel;
	}

	public void setPasswordProtectedChannel(boolean passwordProtectedChannel) {
		this.passwordProtectedChannel = passwordProtectedChannel;
	}

	public boolean isPasswordProtectedVenue() {
		return passwordProtectedVenue;
	}

	public void setPasswordProtectedVenue(boolean passwordProtectedVenue) {
		this.passwordProtectedVenue = passwordProtectedVenue;
	}

	public Object getCreateUserIdChannel() {
		return createUserIdChannel;
	}

	public void setCreateUserIdChannel(Object createUserIdChannel) {
		this.createUserIdChannel = createUserIdChannel;
	}

	public String getCreateUserNickNameChannel() {
		return createUserNickNameChannel;
	}

	public void setCreateUserNickNameChannel(String createUserNickNameChannel) {
		this.createUserNickNameChannel = createUserNickNameChannel;
	}

	public String getCreateUserNameChannel() {
		return createUserNameChannel;
	}

	public void setCreateUserNameChannel(String createUserNameChannel) {
		this.createUserNameChannel = createUserNameChannel;
	}

	public Object getCreateUserIdVenue() {
		return createUserIdVenue;
	}

	public void setCreateUserIdVenue(Object createUserIdVenue) {
		this.createUserIdVenue = createUserIdVenue;
	}

	public String getCreateUserNickNameVenue() {
		return createUserNickNameVenue;
	}

	public void setCreateUserNickNameVenue(String createUserNickNameVenue) {
		this.createUserNickNameVenue = createUserNickNameVenue;
	}

	public String getCreateUserNameVenue() {
		return createUserNameVenue;
	}

	public void setCreateUserNameVenue(String createUserNameVenue) {
		this.createUserNameVenue = createUserNameVenue;
	}

	public UrlLink[] getUrlLinks() {
		return urlLinks;
	}

	public void setUrlLinks(UrlLink[] urlLinks) {
		this.urlLinks = urlLinks;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public boolean isReadOnlyChannel() {
		return readOnlyChannel;
	}

	public void setReadOnlyChannel(boolean readOnlyChannel) {
		this.readOnlyChannel = readOnlyChannel;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

}
