package org.ixrerix.knowledgegenie.model;

import java.io.Serializable;

/**
 * A channel section of a venue. Serializable because Venues holds it; nothing reads its
 * contents yet.
 */
public class ChannelSections implements Serializable {
	/**
	 * Fixed so that serialized forms stay compatible as fields are added.
	 */
	private static final long serialVersionUID = 1L;
}
