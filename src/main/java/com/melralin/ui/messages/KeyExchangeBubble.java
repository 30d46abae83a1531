/*
 * Shows a key exchange notice in a chat: createView inflates the bubble once, and bind sets its
 * text size from the item and its status from the protection layer's hint for the message.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.UserDataModel;
import com.melralin.ui.KeyExchangeMessageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.MessageListener;
import com.melralin.util.ProtectionUtils;

/**
 * System notice of a key exchange in a protected chat: the hint the protection layer gives for
 * the message.
 */
public final class KeyExchangeBubble implements ItemDelegate<MessageItem> {
    private final Context context;
    private KeyExchangeMessageView messageView;
    private TextView bodyText;

    /**
     * Only the context is kept; bind needs it to build the hint.
     */
    public KeyExchangeBubble(Context context, UserDataModel model, MessageListener listener) {
        this.context = context;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.chat_bubble_key_exchange, parent, false);
        // The layout's root must be a KeyExchangeMessageView, or this cast fails.
        messageView = (KeyExchangeMessageView) root;
        bodyText = (TextView) root.findViewById(R.id.message_body);
        return root;
    }

    @Override
    public final void recycle() {
        // Only the body text is cleared; the next bind sets size and status again.
        bodyText.setText(null);
    }

    @Override
    public final void bind(MessageItem item, int position) throws ObservableException {
        messageView.setMessageTextSize(item.progress.get());
        messageView.setKeyExchangeStatus(ProtectionUtils.getKeyExchangeHint(item.message, context));
    }
}
