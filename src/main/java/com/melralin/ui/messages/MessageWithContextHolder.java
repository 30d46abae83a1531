/*
 * Shows a chat message that quotes earlier content: a bubble with the message body and an italic
 * line with the quoted source and text. An incoming or outgoing MessageViewHolder, chosen once in
 * createView, inflates the layout, applies text colors and owns the returned root. This class
 * caches the body and quote label views. bind scales both labels, binds the content holder, then
 * sets the body and quote text, and recycle clears the content holder and both labels.
 */
package com.melralin.ui.messages;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.Message2;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.image.ImageFetcher;

import java.util.Collections;
import java.util.List;

/**
 * Holds an individual chat message with context tile attached.
 */
public final class MessageWithContextHolder implements ItemDelegate, BubbleViews {

    private final boolean incoming;
    private final ImageFetcher linkifier;
    private LinkifyTextView bodyView;
    private LinkifyTextView contextLabelView;
    private MessageViewHolder contentHolder;
    private View rootView;

    /**
     * @param incoming
     *            true if incoming message representation, false if outgoing.
     * @param linkifier
     *            the image fetcher handed to the content holder when binding.
     */
    public MessageWithContextHolder(final boolean incoming, final ImageFetcher linkifier) {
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
        // rootView is the inflated bubble, used for view lookups and by getViews. createView
        // returns contentHolder.getRoot() instead, so the two are kept apart.
        rootView = contentHolder.createView(inflater, R.layout.chat_bubble_message_with_context);

        bodyView = (LinkifyTextView) rootView.findViewById(R.id.message_body);
        bodyView.setPenetrateContextMenuTouchEvent(true);

        contextLabelView = (LinkifyTextView) rootView.findViewById(R.id.message_context_label);
        contextLabelView.setPenetrateContextMenuTouchEvent(true);

        // hide photo imageview
        rootView.findViewById(R.id.message_context_photo).setVisibility(View.GONE);

        ((ImageView) rootView.findViewById(R.id.message_status)).setImageResource(R.drawable.ic_item_message_read);

        contentHolder.applyTextColors(bodyView);
        contentHolder.applyTextColors(contextLabelView);

        contentHolder.fillWidth();

        return contentHolder.getRoot();
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {
        final MessageKey key = (MessageKey) data;
        // Both labels are scaled from the same progress value, so body and quote stay the same
        // size relative to each other.
        final float scale = key.progress.get();
        MessageViewHelper.setTextScaled(bodyView, scale);
        MessageViewHelper.setTextScaled(contextLabelView, scale);

        // The content holder is bound with the image fetcher given at construction.
        contentHolder.bind(key, linkifier);

        final Message2 message = key.content;
        MessageViewHelper.setPlainMessageText(message, bodyView, key.theme);

        // set context
        final String contextText =
                rootView
                        .getContext()
                        .getString(R.string.message_with_context_quote, message.quote.optString("source"),
                                message.quote.optString("text"));
        // The quote line fills the message_with_context_quote format with the quote's source, then
        // its text. Italic is applied again on every bind.
        contextLabelView.setTypeface(null, Typeface.ITALIC);
        contextLabelView.setText(contextText);
    }

    @Override
    public void recycle() {
        // The content holder is cleared along with both labels, so a reused bubble shows no
        // leftover text.
        contentHolder.clear();

        bodyView.setText(null);
        contextLabelView.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(rootView);
    }
}
