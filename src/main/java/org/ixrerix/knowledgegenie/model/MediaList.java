package org.ixrerix.knowledgegenie.model;

import java.io.Serializable;

/**
 * A media item of a channel, venue, conversation or app configuration. Serializable because
 * Channel and Venues hold it; nothing reads its contents yet.
 */
public class MediaList implements Serializable {
	/**
	 * Kept fixed so serialized Channel and Venues data stays readable when this class changes.
	 */
	private static final long serialVersionUID = 1L;
}
