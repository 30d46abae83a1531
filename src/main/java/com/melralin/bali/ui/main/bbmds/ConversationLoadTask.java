/*
 * Loads the Conversation for the owning toolbar's current conversationUri from the user data
 * model, and yields null while that URI is empty or null, since TextUtils.isEmpty treats both
 * alike.
 */
package com.melralin.bali.ui.main.bbmds;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;

final class ConversationLoadTask
		extends Computed<Conversation>
{
	final ConversationPictureViewerToolbar toolbar;

	ConversationLoadTask(final ConversationPictureViewerToolbar toolbar)
	{
		this.toolbar = toolbar;
	}

	@Override
	protected Conversation compute()
			throws ObservableException
	{
		if(!TextUtils.isEmpty(this.toolbar.conversationUri.getValue()))
		{
			return Alaskaki.getUserDataModel().getConversation(this.toolbar.conversationUri.getValue());
		}
		return null;
	}
}
