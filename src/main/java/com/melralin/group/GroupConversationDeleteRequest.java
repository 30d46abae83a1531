/*
 * Builds a groupConversationDelete request naming the conversation by URI;
 * GroupRequests.deleteConversation builds the same type.
 */
package com.melralin.group;

public final class GroupConversationDeleteRequest extends GroupRequest {
	public GroupConversationDeleteRequest(String conversationUri) {
		super("groupConversationDelete");
		putParameter("conversationUri", conversationUri);
	}
}
