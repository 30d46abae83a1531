/*
 * A toolbar showing a conversation's participant avatars. It holds the conversation URI as an
 * observable value, and every constructor builds three helpers that read it back through this
 * instance: one loads the Conversation, one loads the participant Contact2 list, and a monitor
 * pushes that list into conversationIcon.
 */
package com.melralin.bali.ui.main.bbmds;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.MultiAvatarView;
import com.melralin.util.ObservableValue;

public final class ConversationPictureViewerToolbar
		extends Toolbar
{
	/**
	 * Starts as an empty string, so the conversation loader returns null until a URI is set.
	 */
	public ObservableValue<String> conversationUri = new ObservableValue<String>("");

	public final Computed<Conversation> conversationLoader;
	public final ListLoader<Contact2> participantsLoader;
	public final ObservableMonitor pictureUpdater;

	public MultiAvatarView conversationIcon;

	public TextView pictureCountView;

	public ConversationPictureViewerToolbar(Context context)
	{
		super(context);
		this.conversationLoader = new ConversationLoadTask(this);
		this.participantsLoader = new ParticipantsLoadTask(this);
		this.pictureUpdater = new PictureUpdateTask(this);
	}

	public ConversationPictureViewerToolbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.conversationLoader = new ConversationLoadTask(this);
		this.participantsLoader = new ParticipantsLoadTask(this);
		this.pictureUpdater = new PictureUpdateTask(this);
	}

	public ConversationPictureViewerToolbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.conversationLoader = new ConversationLoadTask(this);
		this.participantsLoader = new ParticipantsLoadTask(this);
		this.pictureUpdater = new PictureUpdateTask(this);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Children from the layout exist only once inflation finishes, so both views stay null
		// until here; the picture monitor skips its update while conversationIcon is null.
		conversationIcon = (MultiAvatarView)this.findViewById(R.id.conversation_icon);
		pictureCountView = (TextView)this.findViewById(R.id.actionbar_picture_count);
	}

	public void setConversationUri(String conversationUri)
	{
		this.conversationUri.setValue(conversationUri);
	}
}
