package com.melralin.group;

public final class GroupClearSplatConversationRequest extends GroupRequest {
	/**
	 * Package-private, so it can only be built within com.melralin.group.
	 */
	GroupClearSplatConversationRequest(String conversationUri) {
		super("groupClearSplatConversation");

		putParameter("conversationUri", conversationUri);
	}
}
