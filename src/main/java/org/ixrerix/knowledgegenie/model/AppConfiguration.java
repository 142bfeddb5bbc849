package org.ixrerix.knowledgegenie.model;

/**
 * The Class AppConfiguration.
 */
public class AppConfiguration {

	/** The custom app id. */
	private int customAppId;
	
	/** The name. */
	private String name;
	
	/** The venues. */
	private Venues[] venues;
	
	/** The media list. */
	private MediaList[] mediaList;
	
	/** The channel view. */
	private boolean channelView;
	
	/** The create user channel. */
	private boolean createUserChannel;

	
	/** The sort by distance. */
	private boolean sortByDistance;

	/** The text mappings. */
	private Object textMappings;
	
	/** The skip recent. */
	private boolean skipRecent;
	
	/** The skip location. */
	private boolean skipLocation;
	
	/**
	 * Starts false, like the other flags here, until setBackground runs.
	 */
	private boolean background;

	/** The app link. */
	private String appLink;

	/** The webapp link. */
	private String webappLink;
			
	/** The ios link. */
	private String iosLink;
			
	/** The android link. */
	private String androidLink;
			
	/**
	 * Reads 0 until setCustomAppId runs.
	 */
	public int getCustomAppId() {
		return customAppId;
	}

	/**
	 * Sets the custom app id.
	 *
	 * @param customAppId the new custom app id
	 */
	public void setCustomAppId(int customAppId) {
		this.customAppId = customAppId;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the media list.
	 *
	 * @return the media list
	 */
	public MediaList[] getMediaList() {
		// Returns the stored array itself, not a copy; null until set.
		return mediaList;
	}

	/**
	 * Sets the media list.
	 *
	 * @param mediaList the new media list
	 */
	public void setMediaList(MediaList[] mediaList) {
		// Keeps the caller's array by reference, so later edits to it show here.
		this.mediaList = mediaList;
	}

	/**
	 * Gets the venues.
	 *
	 * @return the venues
	 */
	public Venues[] getVenues() {
		// Same as the media list: the stored array itself, or null if never set.
		return venues;
	}

	/**
	 * Sets the venues.
	 *
	 * @param venues the new venues
	 */
	public void setVenues(Venues[] venues) {
		this.venues = venues;
	}

	/**
	 * Checks if is channel view.
	 *
	 * @return true, if is channel view
	 */
	public boolean isChannelView() {
		return channelView;
	}

	/**
	 * Sets the channel view.
	 *
	 * @param channelView the new channel view
	 */
	public void setChannelView(boolean channelView) {
		this.channelView = channelView;
	}

	/**
	 * Checks if is sort by distance.
	 *
	 * @return true, if is sort by distance
	 */
	public boolean isSortByDistance() {
		return sortByDistance;
	}

	/**
	 * Sets the sort by distance.
	 *
	 * @param sortByDistance the new sort by distance
	 */
	public void setSortByDistance(boolean sortByDistance) {
		this.sortByDistance = sortByDistance;
	}

	/**
	 * Gets the text mappings.
	 *
	 * @return the text mappings
	 */
	public Object getTextMappings() {
		// Held as a plain Object; callers must check its type before casting, and it may be null.
		return textMappings;
	}

	/**
	 * Sets the text mappings.
	 *
	 * @param textMappings the new text mappings
	 */
	public void setTextMappings(Object textMappings) {
		this.textMappings = textMappings;
	}

	/**
	 * Checks if is skip recent.
	 *
	 * @return true, if is skip recent
	 */
	public boolean isSkipRecent() {
		return skipRecent;
	}

	/**
	 * Sets the skip recent.
	 *
	 * @param skipRecent the new skip recent
	 */
	public void setSkipRecent(boolean skipRecent) {
		this.skipRecent = skipRecent;
	}

	/**
	 * Checks if is skip location.
	 *
	 * @return true, if is skip location
	 */
	public boolean isSkipLocation() {
		return skipLocation;
	}

	/**
	 * Sets the skip location.
	 *
	 * @param skipLocation the new skip location
	 */
	public void setSkipLocation(boolean skipLocation) {
		this.skipLocation = skipLocation;
	}

	/**
	 * Checks if is creates the user channel.
	 *
	 * @return true, if is creates the user channel
	 */
	public boolean isCreateUserChannel() {
		return createUserChannel;
	}

	/**
	 * Sets the creates the user channel.
	 *
	 * @param createUserChannel the new creates the user channel
	 */
	public void setCreateUserChannel(boolean createUserChannel) {
		this.createUserChannel = createUserChannel;
	}

	public boolean isBackground() {
		return background;
	}

	public void setBackground(boolean background) {
		this.background = background;
	}

	/**
	 * The four link fields are plain Strings, null until set, with no URL syntax check.
	 */
	public String getAppLink() {
		return appLink;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public String getWebappLink() {
		return webappLink;
	}

	public void setWebappLink(String webappLink) {
		this.webappLink = webappLink;
	}

	public String getIosLink() {
		return iosLink;
	}

	public void setIosLink(String iosLink) {
		this.iosLink = iosLink;
	}

	public String getAndroidLink() {
		return androidLink;
	}

	public void setAndroidLink(String androidLink) {
		this.androidLink = androidLink;
	}

}
