/*
 * Pushes the toolbar's participant list into its conversation icon, but only once the conversation
 * loader yields a conversation whose triState is YES.
 */
package com.melralin.bali.ui.main.bbmds;

import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.util.TriState;

import java.util.List;

final class PictureUpdateTask
		extends ObservableMonitor
{
	final ConversationPictureViewerToolbar toolbar;

	PictureUpdateTask(final ConversationPictureViewerToolbar toolbar)
	{
		this.toolbar = toolbar;
	}

	@Override
	protected void evaluate()
	{
		// The conversation is valid, so set it up
		Conversation conversation = this.toolbar.conversationLoader.get();
		if(conversation != null && conversation.triState == TriState.YES)
		{
			List<Contact2> participants = this.toolbar.participantsLoader.getList();

			// Null until the toolbar's onFinishInflate has run.
			if(PictureUpdateTask.this.toolbar.conversationIcon != null)
			{
				PictureUpdateTask.this.toolbar.conversationIcon.setContent(participants);
			}
		}
	}
}
