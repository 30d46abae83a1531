/*
 * Renders a plain text message bubble for an incoming or an outgoing message. An
 * IncomingMessageViewHolder or OutgoingMessageViewHolder built in createView inflates the layout,
 * applies text colors and owns the returned root. bind scales the body, binds the content holder
 * with the image fetcher, then sets the body text from the key's content and theme. recycle clears
 * the content holder and the body. getViews reports the inflated bubble, not the holder's root.
 */
package com.melralin.ui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.image.ImageFetcher;

import java.util.Collections;
import java.util.List;

/**
 * Presents a text message inside a message bubble.
 */
public final class TextMessageHolder implements ItemDelegate, BubbleViews {

    private final boolean incoming;
    private final ImageFetcher linkifier;
    private View rootView;
    private LinkifyTextView bodyView;
    private MessageViewHolder contentHolder;

    /**
     * incoming decides which content holder createView builds. linkifier is passed to that holder
     * on every bind.
     */
    public TextMessageHolder(final boolean incoming, final ImageFetcher linkifier) {
        this.incoming = incoming;
        this.linkifier = linkifier;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        if (incoming) {
            contentHolder = new IncomingMessageViewHolder(inflater, parent);
        } else {
            contentHolder = new OutgoingMessageViewHolder(inflater, parent);
        }

        final View root = contentHolder.createView(inflater, R.layout.chat_bubble_text);
        bodyView = (LinkifyTextView) root.findViewById(R.id.message_body);
        bodyView.setPenetrateContextMenuTouchEvent(true);
        contentHolder.applyTextColors(bodyView);

        // rootView keeps the inflated bubble for getViews, while createView returns
        // contentHolder.getRoot().
        rootView = root;

        return contentHolder.getRoot();
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {
        final MessageKey key = (MessageKey) data;
        final float scale = key.progress.get();
        MessageViewHelper.setTextScaled(bodyView, scale);

        contentHolder.bind(key, linkifier);

        MessageViewHelper.setPlainMessageText(key.content, bodyView, key.theme);
    }

    @Override
    public void recycle() {
        contentHolder.clear();

        bodyView.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(rootView);
    }
}
