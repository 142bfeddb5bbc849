/*
 * Describes one venue as a serializable bean: its id and names, description, counts, coordinates,
 * boolean display and access flags, creator details, owner ids, media, channel sections, a
 * sequence number, a tag and app titles. Each private field has a plain getter and setter that
 * store or return the value unchanged, with no checks or copies, so numbers stay 0, flags false
 * and references null until set. Java serialization writes every field, including the arrays and
 * Object fields, so each value put into them must itself be serializable. Because serialVersionUID
 * is fixed, adding a field keeps old serialized forms readable, with the new field left at its
 * default.
 */
package org.ixrerix.knowledgegenie.model;

import java.io.Serializable;

public class Venues implements Serializable {
	/**
	 * Genererated a serial id because of we are inplimenting a serializable
	 * interface
	 */
	private static final long serialVersionUID = 1L;

	private long venueId;

	private String name;

	private String shortName;

	private String longName;

	private String description;

	/**
	 * Counts are ints with no bounds check; a negative value passed to a setter is stored as is.
	 */
	private int numLikes;

	private int numMessages;

	/**
	 * Typed Object, so any kind of value fits; readers must check its runtime type, and writing
	 * the venue throws NotSerializableException if the value is not serializable.
	 */
	private Object distance;

	private long timestamp;

	/**
	 * The setter keeps the caller's array and the getter returns that same array, so changing an
	 * element through either side changes this venue.
	 */
	private MediaList[] mediaList;

	/**
	 * Latitude and longitude are doubles that default to 0.0, so an unset venue reads as the point
	 * 0,0 rather than as missing, and no range check keeps them within -90 to 90 and -180 to 180.
	 */
	private double latitude;

	private double longitude;

	/**
	 * Each boolean flag is independent; setting one never changes another, for example
	 * privateVenue and privateVenueAccess.
	 */
	private boolean passwordProtected;

	private boolean hideNearby;

	private boolean hideSwitchVenue;

	private boolean superVenue;

	private boolean hideUserChannels;

	private boolean hideGlobalChannels;

	private boolean autoSubscribe;

	/**
	 * privateMessage and createUserId are also plain Object, with the same type check needed when
	 * reading and the same serializable requirement when writing.
	 */
	private Object privateMessage;

	private Object createUserId;

	private String createUserNickName;

	private String createUserName;

	private boolean channelView;

	private boolean privateVenue;

	private boolean privateVenueAccess;

	/**
	 * Elements are Object, so ids of different boxed types can be mixed; a lookup with equals must
	 * use the same type, since Long.valueOf(5) does not equal Integer.valueOf(5).
	 */
	private Object[] venueOwnerUserIdList;

	private long sequence;

	private boolean invisible;

	private boolean monitorLocation;

	private String tag;

	private String appTitles;

	/**
	 * Serialized together with the venue, so the element classes of this array and of mediaList
	 * must be serializable for writing to succeed.
	 */
	private ChannelSections[] channelSections;

	public long getVenueId() {
		return venueId;
	}

	public void setVenueId(long venueId) {
		this.venueId = venueId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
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

	public Object getDistance() {
		return distance;
	}

	public void setDistance(Object distance) {
		this.distance = distance;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public MediaList[] getMediaList() {
		return mediaList;
	}

	public void setMediaList(MediaList[] mediaList) {
		this.mediaList = mediaList;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isPasswordProtected() {
		return passwordProtected;
	}

	public void setPasswordProtected(boolean passwordProtected) {
		this.passwordProtected = passwordProtected;
	}

	public boolean isHideNearby() {
		return hideNearby;
	}

	public void setHideNearby(boolean hideNearby) {
		this.hideNearby = hideNearby;
	}

	public boolean isHideSwitchVenue() {
		return hideSwitchVenue;
	}

	public void setHideSwitchVenue(boolean hideSwitchVenue) {
		this.hideSwitchVenue = hideSwitchVenue;
	}

	public boolean isSuperVenue() {
		return superVenue;
	}

	public void setSuperVenue(boolean superVenue) {
		this.superVenue = superVenue;
	}

	public boolean isHideUserChannels() {
		return hideUserChannels;
	}

	public void setHideUserChannels(boolean hideUserChannels) {
		this.hideUserChannels = hideUserChannels;
	}

	public boolean isHideGlobalChannels() {
		return hideGlobalChannels;
	}

	public void setHideGlobalChannels(boolean hideGlobalChannels) {
		this.hideGlobalChannels = hideGlobalChannels;
	}

	public boolean isAutoSubscribe() {
		return autoSubscribe;
	}

	public void setAutoSubscribe(boolean autoSubscribe) {
		this.autoSubscribe = autoSubscribe;
	}

	public Object getPrivateMessage() {
		return privateMessage;
	}

	public void setPrivateMessage(Object privateMessage) {
		this.privateMessage = privateMessage;
	}

	public Object getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Object createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserNickName() {
		return createUserNickName;
	}

	public void setCreateUserNickName(String createUserNickName) {
		this.createUserNickName = createUserNickName;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/**
	 * @return the channelView
	 */
	public boolean isChannelView() {
		return channelView;
	}

	/**
	 * @param channelView
	 *            the channelView to set
	 */
	public void setChannelView(boolean channelView) {
		this.channelView = channelView;
	}

	/**
	 * @return the privateVenue
	 */
	public boolean isPrivateVenue() {
		return privateVenue;
	}

	/**
	 * @param privateVenue
	 *            the privateVenue to set
	 */
	public void setPrivateVenue(boolean privateVenue) {
		this.privateVenue = privateVenue;
	}

	/**
	 * @return the privateVenueAccess
	 */
	public boolean isPrivateVenueAccess() {
		return privateVenueAccess;
	}

	/**
	 * @param privateVenueAccess
	 *            the privateVenueAccess to set
	 */
	public void setPrivateVenueAccess(boolean privateVenueAccess) {
		this.privateVenueAccess = privateVenueAccess;
	}

	/**
	 * @return the sequence
	 */
	public long getSequence() {
		return sequence;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the invisible
	 */
	public boolean isInvisible() {
		return invisible;
	}

	/**
	 * @param invisible
	 *            the invisible to set
	 */
	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	/**
	 * @return the monitorLocation
	 */
	public boolean isMonitorLocation() {
		return monitorLocation;
	}

	/**
	 * @param monitorLocation
	 *            the monitorLocation to set
	 */
	public void setMonitorLocation(boolean monitorLocation) {
		this.monitorLocation = monitorLocation;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the appTitles
	 */
	public String getAppTitles() {
		return appTitles;
	}

	/**
	 * @param appTitles
	 *            the appTitles to set
	 */
	public void setAppTitles(String appTitles) {
		this.appTitles = appTitles;
	}

	/**
	 * @return the channelSections
	 */
	public ChannelSections[] getChannelSections() {
		return channelSections;
	}

	/**
	 * @param channelSections
	 *            the channelSections to set
	 */
	public void setChannelSections(ChannelSections[] channelSections) {
		this.channelSections = channelSections;
	}

	/**
	 * @return the venueOwnerUserIdList
	 */
	public Object[] getVenueOwnerUserIdList() {
		return venueOwnerUserIdList;
	}

	/**
	 * @param venueOwnerUserIdList
	 *            the venueOwnerUserIdList to set
	 */
	public void setVenueOwnerUserIdList(Object[] venueOwnerUserIdList) {
		this.venueOwnerUserIdList = venueOwnerUserIdList;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
