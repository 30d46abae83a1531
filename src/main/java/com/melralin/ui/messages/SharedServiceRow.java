package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageWorker;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Controller for the shared service message row.
 */
public final class SharedServiceRow implements ItemDelegate, BubbleViews {
    final Context context;

    private final boolean incoming;

    private ImageWorker imageLoader;

    /**
     * View containing all shared service message UI.
     */
    private View contentView;

    private MessageViewHolder contentRow;

    private ObservingImageView contentImage;

    private TextView titleText;

    private TextView descriptionText;

    private Button actionButton;

    /**
     * Image URL from the last bind. Lets a rebind with the same URL and a loaded image keep the
     * current picture.
     */
    private String imageUrl;

    /**
     * Constructs a new message view for shared service messages.
     * 
     * @param context
     *            a valid Context
     * @param incoming
     *            true if the message is incoming, false otherwise
     */
    public SharedServiceRow(final Context context, final boolean incoming, final ImageWorker imageLoader) {
        this.context = context;
        this.incoming = incoming;
        this.imageLoader = imageLoader;
    }

    /**
     * Creates the layout view for shared service messages.
     * 
     * @see com.melralin.ui.chats.ItemDelegate#createView(android.view.LayoutInflater, android.view.ViewGroup)
     */
    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container) {
        if (incoming) {
            contentRow = new IncomingMessageViewHolder(inflater, container);
        } else {
            contentRow = new OutgoingMessageViewHolder(inflater, container);
        }
        contentView = contentRow.createView(inflater, R.layout.chat_bubble_shared_service_content, true);
        contentRow.fillWidth();
        contentImage = (ObservingImageView) contentView.findViewById(R.id.shared_service_content_image);
        titleText = (TextView) contentView.findViewById(R.id.shared_service_content_title);
        descriptionText = (TextView) contentView.findViewById(R.id.shared_service_content_body);
        actionButton = (Button) contentView.findViewById(R.id.shared_service_content_action_button);
        contentView.setOnLongClickListener(new SharedServiceLongClickListener(this));
        return contentRow.getRoot();
    }

    /**
     * Preemptively remove the click and text setting from the views.
     */
    private void resetViews() {
        if (titleText != null) {
            titleText.setText(null);
        }
        if (descriptionText != null) {
            descriptionText.setText(null);
        }
        if (actionButton != null) {
            actionButton.setText(null);
            actionButton.setOnClickListener(null);
        }
        if (contentImage != null) {
            contentImage.setImageDrawable(null);
        }
        if (contentView != null) {
            contentView.setOnLongClickListener(null);
        }
    }

    /**
     * Binds the information in the provided <code>MessageItem</code> to the view state.
     * 
     * @see ItemDelegate#bind(java.lang.Object, int)
     */
    @Override
    public final void bind(final Object data, final int position) throws ObservableException {
        // first step is to clear all the old data from the views
        // otherwise we could reference invalid listeners
        resetViews();
        if (contentView != null) {
            contentView.setOnLongClickListener(new SharedServiceLongClickListener(this));
        }
        final MessageItem item = (MessageItem) data;
        final Message2 message = item.message;
        // Any trustLevel other than YES is logged and leaves the views cleared by resetViews().
        if (message.trustLevel != TriState.YES) {
            // should never get here, nonexistent messages have their own item type.
            AppLog.logError("%sShouldn't ever get here. Nonexistent messages have their own item type.", new Object[]{"SharedServiceMessage: "});
            return;
        }

        contentRow.bind(item);
        final String textMessageContextId = message.textMessageContextId;
        final Message3 textMessageContext = Alaskaki.getAdsModel().getTextMessageContext(textMessageContextId);
        // Without a text message context the row stays cleared after logging.
        if (textMessageContext == null) {
            AppLog.logError("%sTextMessageContext cannot be empty.", new Object[]{"SharedServiceMessage: "});
            return;
        }

        final ActivityTheme theme = item.theme;
        final Context context = this.context;
        final Resources resources = context.getResources();
        // Fields are read with optString, so a missing key yields an empty string and hides that
        // part.
        final JSONObject sharedService = textMessageContext.sharedService;

        // Set the image, if available
        final String newImageUrl = sharedService.optString("imageUrl").trim();
        if (!(newImageUrl.isEmpty())) {
            // The image is cleared and resized only when the URL changed or no image is loaded.
            // Rebinding the same loaded URL keeps the current picture.
            if (!TextUtils.equals(imageUrl, newImageUrl) || contentImage.getObservableImage() == null
                    || contentImage.getObservableImage().get() == null) {
                contentImage.setImageDrawable(null);

                // reserve space for the image and ensure aspect ratio is 4:3
                final ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = computeImageWidth(context.getResources());
                    // Height is three quarters of width with integer division. For example, width
                    // 640 gives 480, and width 401 gives 300.
                    layoutParams.height = computeImageWidth(context.getResources()) * 3 / 4;
                }
            }

            if (null != imageLoader) {
                imageLoader.loadImage(newImageUrl, contentImage);
            }
            contentImage.setVisibility(View.VISIBLE);
        } else {
            contentImage.setVisibility(View.GONE);
        }
        // Stored even when empty, so the next bind with a URL counts as a change.
        imageUrl = newImageUrl;

        // Set the title text if available
        String titleString = sharedService.optString("title").trim();
        if (!titleString.isEmpty()) {
            titleText.setText(titleString);
            titleText.setVisibility(View.VISIBLE);
            titleText.setTextColor(resources.getColor(theme.textColor));
        } else {
            titleText.setVisibility(View.GONE);
        }

        // Set the description text if available
        final Float progress = item.progress.getValue();
        MessageViewHelper.setTextScaled(this.descriptionText, progress.floatValue());
        String descriptionString = sharedService.optString("description").trim();
        if (!descriptionString.isEmpty()) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(descriptionString);
            descriptionText.setTextColor(resources.getColor(theme.textColor));
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Show and configure the action button if we have a button
        // label and an action to perform if it is clicked
        final String invokeButtonText = sharedService.optString("buttonText").trim();
        if (!invokeButtonText.isEmpty()) {
            // The button is shown only when both the label and the invoke URL are present. The URL
            // is passed on untrimmed.
            final String androidInvokeUrl = sharedService.optString("androidInvokeUrl");
            if (!androidInvokeUrl.isEmpty()) {
                actionButton.setText(invokeButtonText);
                actionButton.setVisibility(View.VISIBLE);
                // A new listener captures this URL on every bind, and resetViews() drops the
                // previous one.
                actionButton.setOnClickListener(new SharedServiceActionClickListener(this, androidInvokeUrl));
            } else {
                AppLog.logError("%sMissing the invocationUrl,hide click button", new Object[]{"SharedServiceMessage: "});
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

        final Contact2 sender = Alaskaki.getAdsModel().getUser(message.senderUri);
        AppLog.logDebug("SharedServiceMessage: setMessage: message: " + message.message + " timestamp: " + message.timestamp + " sender: " + MessageTextHelper.getDisplayName(sender));
    }

    /**
     * Recycles the view state.
     * 
     * @see ItemDelegate#recycle()
     */
    @Override
    public final void recycle() {
        // Pending image work is cancelled before the views are reset.
        if (contentRow != null) {
            contentRow.clear();
        }
        if (contentImage != null) {
            ImageWorker.cancelPotentialWork(contentImage);
        }

        this.resetViews();
    }

    @Override
    public final List<View> getViews() {
        // Only the content view is reported, not the row root returned by createView().
        return Collections.singletonList(contentView);
    }

    // Returns the width available for the image: the screen width minus the row padding on both sides
    // and the avatar width, capped at the bubble max width, minus the bubble margin and the bubble
    // padding on both sides. Never negative; 0 when no resources are given.
    public static int computeImageWidth(final Resources resources) {

        if (resources == null) {
            AppLog.logError("%sGet sharedService image available width. The resources should not be null);", new Object[]{"SharedServiceMessage: "});
            return 0;
        }
        // Example: width 1080, row padding 16, avatar 40, max width 800, margin 48, bubble padding
        // 12. min(1080-32-40, 800) = 800, and 800-48-24 gives 728.
        return Math.max(0, (Math.min(resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelSize(R.dimen.conversation_chat_row_padding_H) * 2
                - resources.getDimensionPixelSize(R.dimen.conversation_chat_bubble_avatar_size),
                resources.getDimensionPixelSize(R.dimen.conversation_chat_bubble_max_width))
                - resources.getDimensionPixelSize(R.dimen.conversation_chat_bubble_margin_incoming)
                - resources.getDimensionPixelSize(R.dimen.conversation_chat_bubble_padding) * 2));
    }
}
