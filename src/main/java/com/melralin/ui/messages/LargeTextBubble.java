/*
 * Builds a chat row for one large text message and fills it for each message item. createView must
 * run before bind and recycle, since it creates the holder and the body view they use. bind shows
 * the item's text and reads the message's LargeMessage, which the click listener reads when the
 * body is tapped.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.messaging.LargeMessage;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;

/**
 * Chat bubble of a large text message (a text sent as a transfer), shown like a text bubble; a tap
 * opens the whole message from its file.
 */
public final class LargeTextBubble implements ItemDelegate<MessageItem> {
    final Context context;
    private final boolean incoming;
    private MessageViewHolder binder;
    private LinkifyTextView bodyView;
    /**
     * Replaced on every bind, so it always holds the message of the item bound last.
     */
    LargeMessage largeMessage;

    public LargeTextBubble(Context context, boolean incoming) {
        this.context = context;
        this.incoming = incoming;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        // The direction fixed at construction decides whether an incoming or an outgoing holder
        // wraps the bubble.
        if (incoming) {
            binder = new IncomingMessageViewHolder(inflater, parent);
        } else {
            binder = new OutgoingMessageViewHolder(inflater, parent);
        }
        View view = binder.createView(inflater, R.layout.chat_bubble_text, true);
        bodyView = (LinkifyTextView) view.findViewById(R.id.message_body);
        bodyView.setPenetrateContextMenuTouchEvent(true);
        // The listener keeps this bubble, not a message, so a reused row opens whichever message
        // was bound last.
        bodyView.setOnClickListener(new LargeTextClickListener(this));
        return binder.getRoot();
    }

    @Override
    public final void recycle() {
        binder.clear();
        // Clears the body so a reused row shows no text from the earlier message.
        bodyView.setText(null);
    }

    @Override
    public final void bind(MessageItem item, int position) throws ObservableException {
        binder.bind(item);
        MessageViewHelper.updateMessageText(item.message, bodyView, item.theme, item.progress.get2());
        largeMessage = new LargeMessage();
        // Looks up the message's text context by its id and reads its large message into a fresh
        // LargeMessage.
        largeMessage.readFrom(Alaskaki.getAdsModel().getTextMessageContext(item.message.textMessageContextId).largeMessage);
    }
}
