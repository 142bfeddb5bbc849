/*
 * Bundles a menu entry's tag, icon resource id, an attached venue object and two flags in public
 * fields set by its constructor.
 */
package org.ixrerix.knowledgegenie.model;

public class MenuItem {

	public MenuItem(String tag, int iconRes, Object venue, boolean isVenueItem,boolean ismCategory) {
		this.tag = tag;
		this.iconRes = iconRes;
		this.mVenues = venue;
		this.isVenueItem = isVenueItem;
		this.isCategory=ismCategory;
	} 

	public String tag;
	public int iconRes;
	public Object mVenues;
	/**
	 * These false initializers run before the constructor body, so the constructor arguments
	 * always decide both flags.
	 */
	public boolean isVenueItem = false;
	public boolean isCategory = false;
}
