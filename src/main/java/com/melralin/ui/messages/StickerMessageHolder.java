/*
 * Renders a sticker message bubble: incoming with the sender's name, or outgoing with a status
 * icon. It resolves the sticker's image through the ads model. createView picks the layout by
 * direction and wires the click and long-click listeners, which read the package-visible context
 * and callback. bind stores the message's sticker id, which getStickerImage and
 * StickerDetailsAction read later, and starts an image load; recycle clears the id and cancels
 * that load.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Contact;
import com.melralin.group.Message2;
import com.melralin.model.Contact2;
import com.melralin.model.ObjectStore;
import com.melralin.model.Sticker;
import com.melralin.model.StickerFilter;
import com.melralin.model.StickerPack;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Presents a sticker message, with optional sender's name and state indicator.
 */
public final class StickerMessageHolder implements ItemDelegate, BubbleViews {

    final Context context;
    final StickerSelectionCallback callback;
    /**
     * Fixed at construction; it picks the layout and decides which of senderView or statusView is
     * found. The other stays null, which is why recycle checks them.
     */
    private final boolean incoming;
    /**
     * Set by bind and cleared to null by recycle. Other classes read it through
     * getStickerIdOrEmpty, which turns null into an empty string.
     */
    private String stickerId;
    private TextView senderView;
    private TextView dateView;
    private ImageView statusView;
    private ImageView stickerView;

    public StickerMessageHolder(final Context context, final boolean incoming, final StickerSelectionCallback callback) {
        this.context = context;
        this.incoming = incoming;
        this.callback = callback;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        final View root =
                inflater.inflate(incoming ? R.layout.chat_bubble_sticker_incoming : R.layout.chat_bubble_sticker_outgoing, parent,
                        false);
        if (incoming) {
            senderView = (TextView) root.findViewById(R.id.message_sender);
        } else {
            statusView = (ImageView) root.findViewById(R.id.message_status);
        }
        dateView = (TextView) root.findViewById(R.id.message_date);
        stickerView = (ImageView) root.findViewById(R.id.message_sticker);
        stickerView.setOnClickListener(new StickerClickListener(this));
        stickerView.setOnLongClickListener(new StickerLongClickListener(this));
        return root;
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {
        final MessageKey key = (MessageKey) data;

        final Message2 message = key.content;

        // The date is set for every message, with no status check.
        dateView.setText(DateFormatHelper.formatDateTime(context, message.timestamp));

        if (incoming) {
            // For incoming messages the sender is looked up by URI. The shown name is picked from
            // the resolved requester and the contact, and its color comes from the key's theme.
            final Contact sender = Alaskaki.getPresenceModel().getContact(message.senderUri);
            final Optional<Contact2> requester = MessageTextHelper.resolveRequester(sender);
            senderView.setVisibility(View.VISIBLE);
            senderView.setText(MessageTextHelper.pickDisplayName(requester, sender));
            senderView.setTextColor(senderView.getResources().getColor(key.theme.primaryTextColor));
        } else {
            MessageViewHelper.updateRecalledStatusIcon(message, statusView);
        }

        String stickerUrl = "";
        // for sticker-messages we show the sticker image if the sticker is available:
        this.stickerId = message.stickerId;
        // Only a sticker whose pack is loaded (YES) gets a URL. The pack thumbnail is used first,
        // and an empty thumbnail falls back to the sticker image's URL. In every other case
        // stickerUrl stays empty and only the placeholder shows.
        if (!stickerId.isEmpty()) {

            final StickerPack stickerPack = Alaskaki.getAdsModel().getStickerPack(stickerId);

            if (stickerPack.state == TriState.YES) {

                // uses the pack's image url, falls back to the sticker image url if it is empty:
                stickerUrl = stickerPack.thumbnailUrl;
                if (stickerUrl.isEmpty()) {
                    stickerUrl = getStickerImage().url;
                }
            }
        }

        // The placeholder is set before the load so a reused view does not keep the previous
        // sticker while the new one loads. If the placeholder cannot be loaded, the error is only
        // logged.
        try {
            stickerView.setImageDrawable(context.getResources().getDrawable(R.drawable.sticker_placeholder_thumbnail));
        } catch (final Exception e) {
            AppLog.logError("Can't load default Sticker resource");
        }

        if (!TextUtils.isEmpty(stickerUrl)) {
            ImageLoader.getInstance().displayImage(stickerUrl, stickerView, Alaskaki.defaultImageOptions);
        }
    }

    @Override
    public void recycle() {
        stickerId = null;

        if (senderView != null) {
            senderView.setText(null);
        }
        if (dateView != null) {
            dateView.setText(null);
        }
        if (statusView != null) {
            statusView.setImageDrawable(null);
        }
        // Cancelling the pending load keeps a late result from landing in this view after it has
        // been reused for another message.
        ImageLoader.getInstance().cancelDisplayTask(stickerView);
        stickerView.setImageResource(R.drawable.sticker_placeholder_thumbnail);
    }

    /**
     * @return the sticker image for the current sticker id, or a placeholder in state MAYBE.
     */
    Sticker getStickerImage() {
        // The placeholder is a new Sticker in state MAYBE. It is returned while the lookup is
        // pending or when the lookup finds nothing.
        final Sticker defaultSticker = new Sticker();
        defaultSticker.state = TriState.MAYBE;

        // we want to get the image whose internal sticker id matches our stickerId:
        final ObjectStore adsModel = (ObjectStore) Alaskaki.getAdsModel();
        final StickerFilter filter = new StickerFilter();
        filter.setInternalStickerId(getStickerIdOrEmpty());
        final ObservableListValue<Sticker> resultList = adsModel.getStickerImages(filter);

        Sticker resultSticker;
        if (resultList.isPending()) {
            resultSticker = defaultSticker;
        } else {
            resultSticker = null;
            // if multiple stickers are in this list, the one with the lowest id is kept.
            for (final Sticker sticker : resultList.get()) {
                // Ids are compared as longs, so each must parse with Long.parseLong. For example,
                // ids 7, 3, 5 keep 7, replace it with 3, then skip 5 because 3 <= 5, so the
                // sticker with id 3 is returned.
                if (resultSticker != null && (Long.parseLong(resultSticker.id) <= Long.parseLong(sticker.id))) {
                    continue;
                }
                resultSticker = sticker;
            }
            if (resultSticker == null) {
                AppLog.logWarning("No StickerImage found for stickerId " + stickerId);
                resultSticker = defaultSticker;
            }
        }

        return resultSticker;
    }

    /**
     * @return stickerId if set, empty string otherwise.
     */
    String getStickerIdOrEmpty() {
        return stickerId != null ? stickerId : "";
    }

    @Override
    public List<View> getViews() {
        // Before createView runs there is no sticker view, so null is returned instead of a list.
        if (stickerView == null) {
            return null;
        }

        return Collections.singletonList(stickerView);
    }
}
