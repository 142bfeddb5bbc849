/*
 * Wraps one response as an array of Conversation objects plus two further values, each behind a
 * getter and setter that pass the value through unchanged; origChannelId is an int, unlike the
 * long channelId in Conversation.
 */
package org.ixrerix.knowledgegenie.model;

public class ConversationResponse {
	private Conversation[] conversations;

	private Object extRefIds;
	private int origChannelId;

	public Conversation[] getConversations() {
		return conversations;
	}

	public void setConversations(Conversation[] conversations) {
		this.conversations = conversations;
	}

	public int getOrigChannelId() {
		return origChannelId;
	}

	public void setOrigChannelId(int origChannelId) {
		this.origChannelId = origChannelId;
	}

	public Object getExtRefIds() {
		return extRefIds;
	}

	public void setExtRefIds(Object extRefIds) {
		this.extRefIds = extRefIds;
	}
}
