package org.ixrerix.knowledgegenie.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable, so every value placed in venuesList and venueChaanels must also be serializable or
 * writing the object fails.
 */
public class VenueChannel implements Serializable {
	/**
	 * to store the venue channel relation
	 */
	private static final long serialVersionUID = 1L;

	private List<Venues> venuesList;

	/**
	 * Declared as HashMap rather than Map, so the setter accepts only HashMap instances; the lists
	 * are stored by reference.
	 */
	private HashMap<String, List<Channel>> venueChaanels;

	private String parentName;

	/**
	 * @return the venuesList
	 */
	public List<Venues> getVenuesList() {
		return venuesList;
	}

	/**
	 * @param venuesList
	 *            the venuesList to set
	 */
	public void setVenuesList(List<Venues> venuesList) {
		this.venuesList = venuesList;
	}

	/**
	 * @return the venueChaanels
	 */
	public HashMap<String, List<Channel>> getVenueChaanels() {
		return venueChaanels;
	}

	/**
	 * @param venueChaanels
	 *            the venueChaanels to set
	 */
	public void setVenueChaanels(HashMap<String, List<Channel>> venueChaanels) {
		this.venueChaanels = venueChaanels;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
