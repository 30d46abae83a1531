/*
 * Rejects a private chat request by registering a Remove stop-conversation message for the request
 * screen's conversation, the same message the dismiss button listener sends.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.ConversationStopAction;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class RejectRequestClickListener implements View.OnClickListener {

	final PrivateChatRequestActivity activity;

	RejectRequestClickListener(PrivateChatRequestActivity paramPrivateChatRequestActivity) {
		this.activity = paramPrivateChatRequestActivity;
	}

	@Override
	public final void onClick(View paramView) {
		((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.stopConversation(ConversationStopAction.Remove, activity.conversationUri));
	}
}
