/*
 * Sends a large message once its text has loaded. The second argument is parsed into a
 * LargeMessage and, when both a path and the text are present, registered as a text message with
 * LargeMessage content in the activity's conversation.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.messaging.LargeMessage;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.messages.ConversationListener;

final class LargeMessageListener implements ConversationListener {

	final PrivateConversationActivity activity;

	LargeMessageListener(PrivateConversationActivity paramPrivateConversationActivity) {
		this.activity = paramPrivateConversationActivity;
	}

	@Override
	public final void onTextLoaded(String paramString1, String paramString2) {
		LargeMessage largemessage = new LargeMessage(paramString2);
		// An empty path or empty text drops the message without any notice.
		if((TextUtils.isEmpty(largemessage.path)) || (TextUtils.isEmpty(paramString1))) {
			return;
		}

		((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.textMessageWithContext(paramString1, activity.conversationUri, MessageContentType.LargeMessage).setLargeMessage(largemessage));
	}
}
