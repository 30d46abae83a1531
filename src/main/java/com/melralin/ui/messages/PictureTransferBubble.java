/*
 * Shows a picture-transfer message in two stacked rows built by createView. The text row holds the
 * description or the recalled text. The picture row holds the thumbnail, status line, progress bar
 * and HD-request button. bind reads the FileTransfer2 named by the message's pictureTransferId and
 * resets, then reveals, each part of the picture row. Listeners keep a reference to this bubble
 * and read its package-visible context, controller and message fields. createView must therefore
 * run before bind or recycle, and message is valid only between bind and recycle.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.RecallStatus;
import com.melralin.model.TransferError;
import com.melralin.model.TransferStatus2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.MessageListener;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageWorker;

import java.util.Arrays;
import java.util.List;

/**
 * Bubble view logic helper for binding a picture transfer message
 * to or pulling one off of the views. It manages outgoing and
 * incoming picture transfers and their associated messages using
 * two rows: a text row for the picture description (or the recalled
 * message text) and a picture row for the thumbnail and the transfer
 * status.
 * <br/>
 * These are the operations supported:
 * <br/>
 *
 * <ul>
 * <li>Initiating new high quality picture request</li>
 * <li>Showing picture transfer status message/progress</li>
 * <li>Display/loading image thumbnail</li>
 * <li>Display/loading text context, if applicable</li>
 * </ul>
 */
public final class PictureTransferBubble implements ItemDelegate, BubbleViews {

    /**
     * Used for strings and the wrapper layout; the long-click listener casts it to Activity.
     */
    final Context context;

    /**
     * Fixed per bubble: it picks the holder type and decides whether the text row gets a share
     * listener. bind uses message.incoming separately for the HD button and image loading.
     */
    private final boolean incoming;

    /**
     * Queried for transfers and conversations; the HD listener casts it to ObjectStore to register
     * requests.
     */
    final UserDataModel controller;

    /**
     * May be null, in which case bind never loads a thumbnail.
     */
    private final ImageWorker imageLoader;

    /**
     * Set by bind and cleared to null by recycle; click listeners read it.
     */
    Message2 message;

    /**
     *  Displays all message text for picture requests, and
     *  picture messages which include an associated image
     *  description.
     */
    private View textRow;

    /**
     * Displays all picture messages.
     */
    private View pictureRow;

    private LinkifyTextView bodyText;

    private View bodyContainer;

    private ObservingImageView pictureImage;

    TextView statusText;

    ProgressBar progressBar;

    private View statusContainer;

    private View hdRequestContainer;

    private MessageViewHolder textBubble;

    private MessageViewHolder pictureBubble;

    /**
     * May be null; when it is non-null and active, the HD button stays hidden.
     */
    private final MessageListener mediaSettings;

    /**
     * Prepare a base object for creating and/or binding to picture views.
     * @param context a Context
     * @param incoming is each message is to be deemed incoming
     * @param controller a UserDataModel used for queries.
     * @param imageLoader an image loader
     */
    public PictureTransferBubble(final Context context, final boolean incoming, final UserDataModel controller, final ImageWorker imageLoader, final MessageListener mediaSettings) {
        // Only stores the arguments; every view field stays null until createView.
        this.context = context;
        this.incoming = incoming;
        this.controller = controller;
        this.imageLoader = imageLoader;
        this.mediaSettings = mediaSettings;
    }

    /**
     * Factory method.
     *
     * @see ItemDelegate#createView(android.view.LayoutInflater, android.view.ViewGroup)
     */
    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup parent) {
        // Both rows get the same kind of holder, chosen by the incoming flag, so they share one
        // layout side.
        if (incoming) {
            textBubble = new IncomingMessageViewHolder(inflater, parent);
            pictureBubble = new IncomingMessageViewHolder(inflater, parent);
        } else {
            textBubble = new OutgoingMessageViewHolder(inflater, parent);
            pictureBubble = new OutgoingMessageViewHolder(inflater, parent);
        }
        // The text row uses the text bubble layout, and its body text takes the holder's text
        // colors.
        textRow = textBubble.createView(inflater, R.layout.chat_bubble_text);
        bodyText = (LinkifyTextView) textRow.findViewById(R.id.message_body);
        bodyText.setPenetrateContextMenuTouchEvent(true);
        textBubble.applyTextColors(bodyText);
        pictureRow = pictureBubble.createView(inflater, R.layout.chat_bubble_picture);
        pictureImage = (ObservingImageView) pictureRow.findViewById(R.id.message_picture);
        // recycle cancels pending work and clears this image itself.
        pictureImage.setCleanupOnDetachedFromWindow(false);
        bodyContainer = pictureRow.findViewById(R.id.message_body_container);
        statusText = (TextView) pictureRow.findViewById(R.id.picture_transfer_status);
        statusContainer = pictureRow.findViewById(R.id.status_container);
        progressBar = (ProgressBar) pictureRow.findViewById(R.id.message_progress);
        hdRequestContainer = pictureRow.findViewById(R.id.hd_image_request_button_container);
        // The HD button is wired here but starts hidden; bind shows it only for eligible incoming
        // pictures.
        hdRequestContainer.setOnClickListener(new HdRequestClickListener(this));

        // One listener covers the whole picture row; it does nothing while message is null.
        PictureClickListener clickListener = new PictureClickListener(this);
        pictureRow.setOnClickListener(clickListener);
        if (context instanceof Activity) {
            final PictureLongClickListener longClickListener = new PictureLongClickListener(this);
            pictureRow.setOnLongClickListener(longClickListener);
            textRow.setOnLongClickListener(longClickListener);
        }
        // The text row takes taps only when incoming is false.
        if (!incoming) {
            // A tap hands the bound message's key to ProtectionUtils.postToUi.
            textRow.setOnClickListener(new ShareClickListener(this));
        }

        // The vertical wrapper puts the text bubble above the picture bubble and is the item view
        // returned to the list. getViews returns the two inner rows instead.
        final LinearLayout parentContainer = new LinearLayout(context);
        parentContainer.setOrientation(LinearLayout.VERTICAL);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentContainer.setLayoutParams(lp);
        parentContainer.addView(textBubble.getRoot());
        parentContainer.addView(pictureBubble.getRoot());
        return parentContainer;
    }

    /**
     * Binds the information in the provided <code>MessageItem</code>
     * to the bubble views.
     *
     * @see ItemDelegate#bind(java.lang.Object, int)
     */
    @Override
    public final void bind(final Object data, final int position) throws ObservableException {
        // data must be a MessageItem; any other type throws ClassCastException.
        final MessageItem item = (MessageItem) data;
        message = item.message;
        // Messages without a transfer id leave every view untouched.
        if (!TextUtils.isEmpty(message.pictureTransferId)) {
            final FileTransfer2 pictureTransfer = controller.getPicture(message.pictureTransferId);
            final boolean messageEmpty = TextUtils.isEmpty(pictureTransfer.description);
            // This value from item.progress is the text scale passed to the message helpers.
            final float progress = item.progress.getValue().floatValue();
            // A recalled message shows only the text row and hides the picture row; none of the
            // status or image logic below runs.
            if (message.recallStatus == RecallStatus.Recalled) {
                textBubble.getRoot().setVisibility(View.VISIBLE);
                textBubble.bind(item);
                bodyText.setVisibility(View.VISIBLE);
                MessageViewHelper.updateMessageText(message, bodyText, item.theme, progress);
                pictureBubble.getRoot().setVisibility(View.GONE);
            } else {
                // Otherwise the picture row is always shown, and the text row appears only when
                // the transfer has a non-empty description.
                pictureBubble.getRoot().setVisibility(View.VISIBLE);
                boolean showMessage = false;
                if (!messageEmpty) {
                    showMessage = true;
                    textBubble.getRoot().setVisibility(View.VISIBLE);
                    textBubble.bind(item);
                    MessageViewHelper.setTextScaled(bodyText, item.progress.getValue().floatValue());
                    bodyText.setText(pictureTransfer.description);
                    bodyText.setVisibility(View.VISIBLE);
                } else {
                    bodyText.setVisibility(View.GONE);
                    textBubble.getRoot().setVisibility(View.GONE);
                }
                // The copy differs from item only in its second argument, which is true exactly
                // when the description row is shown.
                final MessageItem copy = new MessageItem(
                        message,
                        showMessage,
                        item.isPinned,
                        item.isHighlighted,
                        item.isFirst,
                        item.theme,
                        item.progress);
                pictureBubble.bind(copy);

                // Views are reused across messages, so the status line, HD button and progress bar
                // are hidden first, and each branch below reveals only its own part.
                statusContainer.setVisibility(View.GONE);
                hdRequestContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                String status = null;

                // Only the first matching branch runs, in this order: failed recall, then a
                // recorded transfer error, then the transfer status. For example, an Idle transfer
                // whose error is Declined shows the denied text and never reaches the HD-button
                // check.
                if (message.recallStatus == RecallStatus.Failed) {
                    status = MessageTextHelper.getMessageText(context, Alaskaki.getAdsModel(), message, null);
                    setStatusText(status);
                } else if (pictureTransfer.mostRecentError != TransferError.Unspecified) {
                    if (pictureTransfer.mostRecentError == TransferError.Declined) {
                        status = context.getString(R.string.filetransfer_status_requesthigherqualitypicturedenied);
                        setStatusText(status);
                    } else if (pictureTransfer.mostRecentError == TransferError.Expired) {
                        status = context.getString(R.string.filetransfer_status_requesthigherqualitypictureexpired);
                        setStatusText(status);
                    } else if (pictureTransfer.mostRecentError == TransferError.LocalCancel || pictureTransfer.mostRecentError == TransferError.RemoteCancel) {
                        // For a cancel, a successful transfer shows the canceled text, an
                        // unsuccessful incoming one shows not-available, and an unsuccessful
                        // outgoing one shows nothing.
                        if (pictureTransfer.success) {
                            status = context.getString(R.string.filetransfer_status_requesthigherqualitypicturecanceled);
                            setStatusText(status);
                        } else if (pictureTransfer.incoming) {
                            status = context.getString(R.string.group_conversation_picture_not_available);
                            setStatusText(status);
                        }
                    }
                } else if (pictureTransfer.status == TransferStatus2.RequestHigherQuality && pictureTransfer.incoming) {
                    status = TransferFileUtils.getPictureStatusText(context, pictureTransfer);
                    setStatusText(status);
                } else if (pictureTransfer.status == TransferStatus2.Idle) {
                    // This branch is the only place in bind that sets the typeface.
                    statusText.setTypeface(null, Typeface.NORMAL);
                    if (!pictureTransfer.success) {
                        status = TransferFileUtils.getPictureStatusText(context, pictureTransfer);
                        setStatusText(status);
                    } else { // success from now on
                        // The HD button needs an incoming message, a higher-quality picture, and
                        // media settings that are absent or inactive.
                        final boolean _mediaSettings = (this.mediaSettings != null) && this.mediaSettings.isActive();
                        if (message.incoming && pictureTransfer.higherQualityAvailable && !_mediaSettings) {
                            hdRequestContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (pictureTransfer.status == TransferStatus2.Progressing && !pictureTransfer.higherQualityRequestReceived) {
                    // Both sizes are cast to int. For example, totalSize 2000 and currentSize 500
                    // put the bar at a quarter.
                    progressBar.setMax((int) pictureTransfer.totalSize);
                    progressBar.setProgress((int) pictureTransfer.currentSize);
                    // only show progress when file is actually transferring
                    status = TransferFileUtils.getPictureStatusText(context, pictureTransfer);
                    // setText is used instead of setStatusText because this branch shows the
                    // progress bar along with the status container.
                    statusText.setText(status);
                    progressBar.setVisibility(View.VISIBLE);
                    statusContainer.setVisibility(View.VISIBLE);
                } else if (pictureTransfer.status == TransferStatus2.RequestSend && !pictureTransfer.success) {
                    // An unsuccessful outgoing send shows the same not-available text as a
                    // canceled incoming transfer.
                    status = context.getString(R.string.group_conversation_picture_not_available);
                    setStatusText(status);
                }

                // no image loading while an incoming transfer has not succeeded
                if (message.incoming && !pictureTransfer.success) {
                    // A progressing download drops the reused view's old drawable. A YES verdict
                    // without success hides the image, and any other state leaves it as it was.
                    if (pictureTransfer.status == TransferStatus2.Progressing) {
                        // remove stale
                        pictureImage.setImageDrawable(null);
                    } else if (pictureTransfer.verdict == TriState.YES || message.recallStatus == RecallStatus.Recalled) {
                        pictureImage.setVisibility(View.GONE);
                    }
                } else if (pictureTransfer.verdict == TriState.YES && imageLoader != null) {
                    // The largest file is used when there is no smallest path or when the largest
                    // is an animated GIF. With an empty smallest path and a largest path P, P is
                    // loaded.
                    final boolean gifFlag = ImageUtil.isAnimatedGifFile(pictureTransfer.largestPicturePath);
                    String path = pictureTransfer.smallestPicturePath;
                    if (TextUtils.isEmpty(path) || gifFlag) {
                        path = pictureTransfer.largestPicturePath;
                    }
                    pictureImage.setVisibility(View.VISIBLE);
                    // The view is sized from the chosen file before loading. The status container
                    // gets the same width so the status line matches the thumbnail.
                    final Point size = MessageViewHelper.getThumbnailSize(context, path);
                    pictureImage.getLayoutParams().width = size.x;
                    pictureImage.getLayoutParams().height = size.y;
                    imageLoader.loadImage(path, pictureImage);
                    statusContainer.getLayoutParams().width = size.x;
                }
            }
        }
    }

    /**
     * Sets the status text and shows its container; the progress bar stays hidden from the reset
     * in bind.
     */
    private void setStatusText(final String status) {
        statusText.setText(status);
        statusContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void recycle() {
        // Both holders are cleared, pending image work is cancelled, and then the image and texts
        // are emptied.
        pictureBubble.clear();
        textBubble.clear();
        ImageWorker.cancelPotentialWork(pictureImage);
        pictureImage.clearImage();
        statusText.setText(null);
        bodyText.setText(null);
        // Clearing message last means PictureClickListener ignores taps that arrive after recycle.
        message = null;
    }

    @Override
    public final List<View> getViews() {
        // Returns the text row first, then the picture row, rather than the wrapper built in
        // createView.
        return Arrays.asList(textRow, pictureRow);
    }
}
