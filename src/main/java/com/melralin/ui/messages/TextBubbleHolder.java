/*
 * Builds and fills a plain text chat bubble. createView picks an incoming or outgoing
 * MessageViewHolder, inflates the text layout inside it and, for outgoing bubbles, attaches tap
 * and long-press listeners that read this holder's context and messageId. bind passes its item to
 * bindMessage, which stores the message key, lets the binder fill the shared parts and writes the
 * scaled message text; recycle clears these again.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;

import java.util.Collections;
import java.util.List;

/**
 * Holds a view of a text message
 */

public final class TextBubbleHolder implements ItemDelegate, BubbleViews {

	final Context context;
	/**
	 * Set by bindMessage and nulled by recycle; the tap listener does nothing while it is null.
	 */
	String messageId;

	private final boolean isIncoming;
	private View bubbleView;
	private LinkifyTextView bodyView;

	private MessageViewHolder binder;

	public TextBubbleHolder(final Context context, final boolean isIncoming) {
		this.isIncoming = isIncoming;
		this.context = context;
	}

	@Override
	public final View createView(final LayoutInflater inflater, final ViewGroup parent) {
		if (isIncoming) {
			binder = new IncomingMessageViewHolder(inflater, parent);
		} else {
			binder = new OutgoingMessageViewHolder(inflater, parent);
		}

		final View view = binder.createView(inflater, R.layout.chat_bubble_text, true);
		this.bodyView = (LinkifyTextView) view.findViewById(R.id.message_body);
		this.bodyView.setPenetrateContextMenuTouchEvent(true);
		this.bubbleView = view;
		if (!this.isIncoming) {
			// The long-press listener casts the context to Activity, so it is attached only for
			// Activity contexts; the tap listener needs no such check.
			if(context instanceof Activity) {
				bubbleView.setOnLongClickListener(new TextBubbleLongClickListener(this));
			}
			bubbleView.setOnClickListener(new TextBubbleClickListener(this));
		}
		return binder.getRoot();
	}

	@Override
	public final void bind(final Object object, final int position) throws ObservableException {
		bindMessage((MessageItem) object);
	}

	/**
	 * No trustLevel check is made here, so every item passed in is drawn.
	 */
	public final void bindMessage(final MessageItem item) {
		final Message2 message = item.message;
		messageId = message.getKey();
		float progress = item.progress.get2();
		binder.bind(item);
		MessageViewHelper.updateMessageText(message, bodyView, item.theme, progress);
	}

	@Override
	public final void recycle() {
		binder.clear();
		messageId = null;
		bodyView.setText(null);
	}

	@Override
	public final List<View> getViews() {
		return Collections.<View>singletonList(bubbleView);
	}

}
