/*
 * Builds a groupConversationClear request; outside this package it is made through
 * GroupRequests.conversationClear.
 */
package com.melralin.group;

public final class GroupConversationClearRequest extends GroupRequest {
	GroupConversationClearRequest(String conversationUri) {
		super("groupConversationClear");

		putParameter("conversationUri", conversationUri);
	}
}
