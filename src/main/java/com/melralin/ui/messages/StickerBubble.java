/*
 * Renders a sticker message. createView inflates the incoming or outgoing layout and attaches a
 * click listener to the sticker image, plus a long-click listener when the context is an Activity.
 * bind fills the date, the sender name or status icon, the sticker picture and the recall-failure
 * note. The picture is the pack thumbnail, then the lowest-id sticker image from findStickerImage,
 * else a placeholder. Several fields are package-private so the listener and opener classes can
 * reach the context, repository and callback.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.model.ObjectStore;
import com.melralin.model.RecallStatus;
import com.melralin.model.Sticker;
import com.melralin.model.StickerFilter;
import com.melralin.model.StickerPack;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public final class StickerBubble implements ItemDelegate, BubbleViews {

    /**
     * Called by StickerClickListener2 on each tap; when it is null, taps are only logged.
     */
    StickerClickCallback listener;
    final Context context;
    final UserDataModel stickerRepository;
    private final boolean incoming;
    private TextView senderLabel;
    private TextView dateLabel;
    private ImageView statusIcon;
    private ImageView stickerImage;
    /**
     * Set by bind and cleared by recycle; read through getStickerId.
     */
    private String stickerId;
    /**
     * Present only in the outgoing layout; it stays null for incoming bubbles, and bind checks for
     * that.
     */
    private TextView recallStatusText;

    public StickerBubble(Context context, boolean incoming, UserDataModel stickerRepository, StickerClickCallback stickerClickCallback) {
        this.context = context;
        this.incoming = incoming;
        this.stickerRepository = stickerRepository;
        this.listener = stickerClickCallback;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View response = inflater.inflate(
                incoming ? R.layout.chat_bubble_sticker_incoming : R.layout.chat_bubble_sticker_outgoing,
                parent, false);

        if (incoming) {
            this.senderLabel = (TextView) response.findViewById(R.id.message_sender);
        } else {
            this.statusIcon = (ImageView) response.findViewById(R.id.message_status);
            this.recallStatusText = (TextView) response.findViewById(R.id.sticker_recall_status);
        }
        this.dateLabel = (TextView) response.findViewById(R.id.message_date);
        this.stickerImage = (ImageView) response.findViewById(R.id.message_sticker);

        // Long-click is attached only for an Activity context, because StickerLongClickListener2
        // casts the context to Activity to open its context menu.
        this.stickerImage.setOnClickListener(new StickerClickListener2(this));

        if (this.context instanceof Activity) {
            this.stickerImage.setOnLongClickListener(new StickerLongClickListener2(this));
        }
        return response;
    }

    @Override
    public void bind(Object item, int dataPosition) throws ObservableException {
        MessageItem msgItem = (MessageItem) item;
        Message2 message = msgItem.message;

        dateLabel.setText(DateFormatHelper.formatDateTime(context, message.timestamp));
        if (incoming) {
            Contact2 sender = stickerRepository.getContact(message.senderUri);
            // The sender name is filled in and shown only for pinned items; otherwise its
            // visibility stays as the layout or an earlier bind left it.
            if (msgItem.isPinned) {
                senderLabel.setVisibility(View.VISIBLE);
                senderLabel.setText(MessageTextHelper.getDisplayName(sender));

                final ActivityTheme theme = msgItem.theme;
                senderLabel.setTextColor(senderLabel.getResources().getColor(theme.senderNameColor));
            }
        } else {
            MessageViewHelper.updateStatusIcon(msgItem.isFirst, message, statusIcon);
            // For pinned outgoing messages with type icons enabled, the type icon replaces the
            // status icon set just above.
            if ((!message.incoming) && Alaskaki.getAdsModel().isMessageTypeIconEnabled()) {
                if (msgItem.isPinned) {
                    MessageViewHelper.setStatusIconByType(message.getKey(), statusIcon);
                }
            }
        }

        // Must be set before findStickerImage runs below, since that builds its filter from
        // getStickerId.
        stickerId = message.stickerId;

        String smallAssetUrl = "";
        // An empty stickerId, or a pack whose state is not YES, leaves the url empty, which
        // selects the placeholder.
        if (!message.stickerId.isEmpty()) {
            final StickerPack sticker = stickerRepository.getStickerPack(message.stickerId);
            if (sticker.state == TriState.YES) {
                smallAssetUrl = sticker.thumbnailUrl;

                if (smallAssetUrl.isEmpty()) {
                    // Fall back to the url of the sticker's image
                    smallAssetUrl = findStickerImage().url;
                }
            }
        }
        // If the image is NOT found than just show a placeholder
        if (smallAssetUrl.isEmpty()) {
            Drawable d;
            // If loading or setting the placeholder drawable fails, the failure is logged and the
            // image is left as it was.
            try {
                d = context.getResources().getDrawable(R.drawable.sticker_placeholder_thumbnail);
                stickerImage.setImageDrawable(d);
            } catch (Exception e) {
                BbmLog.logError("Can't load default Sticker resource");
            }
        } else {
            ImageLoader.getInstance().displayImage(smallAssetUrl, stickerImage, Alaskaki.defaultImageOptions);
        }

        // Only outgoing bubbles have this view.
        if (this.recallStatusText != null) {
            if (message.recallStatus == RecallStatus.Failed) {
                recallStatusText.setVisibility(View.VISIBLE);
                recallStatusText.setText(R.string.conversation_retraction_failed);

                final Resources resources = Alaskaki.getInstance().getResources();
                recallStatusText.setTextColor(resources.getColor(R.color.chat_bubble_error_outgoing));
            } else {
                recallStatusText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void recycle() {
        stickerId = null;

        if (senderLabel != null) {
            senderLabel.setText(null);
        }
        if (dateLabel != null) {
            dateLabel.setText(null);
        }
        if (statusIcon != null) {
            statusIcon.setImageDrawable(null);
        }

        // Cancelling first stops a pending load from replacing the placeholder set next.
        ImageLoader.getInstance().cancelDisplayTask(stickerImage);

        stickerImage.setImageResource(R.drawable.sticker_placeholder_thumbnail);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(stickerImage);
    }

    public void openDetails(final Activity activity) {
        ConditionMonitor.watch(new StickerDetailsOpener(this, activity));
    }

    /**
     * Returns a MAYBE sticker while the image list is pending or when it is empty. Otherwise it
     * returns the entry with the smallest numeric id, keeping the first one on ties, and each id
     * must parse as a long or parseLong throws. For ids "12", "7", "9": 12 is taken, then replaced
     * by 7, and 9 is skipped, so 7 is returned.
     */
    final Sticker findStickerImage() {
        final Sticker emptySticker = new Sticker();
        emptySticker.state = TriState.MAYBE;

        final StickerFilter stickerFilter = new StickerFilter();
        stickerFilter.setInternalStickerId(getStickerId());
        final ObservableListValue stickerImages = ((ObjectStore)stickerRepository).getStickerImages(stickerFilter);

        if (stickerImages.isPending()) {
            return emptySticker;
        }
        else {
            Sticker found = null;
            for (Sticker next : (List<Sticker>) stickerImages.get()) {
                if (found != null && Long.parseLong(found.id) <= Long.parseLong(next.id)) {
                    // found has the lower id; keep it
                    continue;
                }

                found = next;
            }

            if(found == null) {
                BbmLog.logWarning("No StickerImage found for stickerId " + stickerId);
                return emptySticker;
            }

            return found;
        }
    }

    /**
     * Returns "" instead of null before the first bind and after recycle.
     */
    final String getStickerId() {
        return stickerId != null ? stickerId : "";
    }
}
