/*
 * Renders a chat bubble for an ephemeral picture. bind reads the metadata id and picture-transfer
 * id from the message's ephemeral JSON, fetches both from the user data model and sets the status
 * text through getStatusText. For an outgoing item it also shows the duration, the screenshot
 * alert and a status icon. For a received incoming picture it attaches a touch listener that asks
 * the shared EphemeralManager to show the picture, and if that item is the active one it registers
 * its progress bar for the countdown. createView must run before bind.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.RecallStatus;
import com.melralin.model.Snap;
import com.melralin.model.TransferStatus2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ObservableValue;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;

import java.util.Collections;
import java.util.List;

public final class EphemeralPictureBubble implements ItemDelegate, BubbleViews {
    /**
     * Package-visible so EphemeralTouchListener can reach the manager.
     */
    final EphemeralManager manager;
    private final Activity activity;
    private final boolean incoming;
    /**
     * The same observable as manager.activeId, read on each bind.
     */
    private final ObservableValue<String> activeId;
    private TextView messageText;
    private TextView screenshotAlert;
    private TextView durationText;
    private ImageView statusIcon;
    private ProgressBar progressBar;
    /**
     * One listener per bubble, refilled with the current snap and transfer on each bind.
     */
    private EphemeralTouchListener touchListener = new EphemeralTouchListener(this);
    private View rootView;
    private MessageViewHolder bubbleHelper;

    public EphemeralPictureBubble(Context context, final boolean incoming, EphemeralManager manager) {
        activity = (Activity) context;
        this.incoming = incoming;
        this.activeId = manager.activeId;
        this.manager = manager;
    }

    @Override
    public final void bind(Object object, int position) throws ObservableException {
        MessageItem row = (MessageItem) object;
        Message2 message = row.message;

        UserDataModel model = Alaskaki.getAdsModel();

        // extract the ephemeral metadata from the model
        String id = message.ephemeral.optString("ephemeralMetaDataId");
        Snap snap = model.getEphemeralMetaData(id);

        // extract the file transfer from the model
        id = message.ephemeral.optString("pictureTransferId");
        FileTransfer2 transfer = model.getPictureTransfer(id);

        boolean isFailed = RecallStatus.Failed == message.recallStatus;

        // show all the bubble stuff
        bubbleHelper.bind(row);

        //configure elements with common defaults
        screenshotAlert.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);

        // a failed message gets its body text updated, otherwise the transfer status is shown
        MessageViewHelper.setTextScaled(messageText, row.progress.get2());
        if (!isFailed) {
            // This text may be replaced further down by the received or expired text.
            messageText.setText(getStatusText(activity, transfer, snap));
            if (incoming) {
                durationText.setVisibility(View.GONE);
                activity.getResources().getColor(R.color.ephemeral_bubble_hint_color);
            } else {
                activity.getResources().getColor(R.color.ephemeral_bubble_hint_color_outgoing);

                // update status icon used to display bubble signaling errors
                Contact2 contact = model.getContact(transfer.userUri);
                // The icon appears only when the recipient contact carries the FileTransferStatus
                // flag.
                if (contact != null && contact.hasFlag(ContactFlag.FileTransferStatus)) {
                    statusIcon.setVisibility(View.VISIBLE);
                }

                // update duration text
                durationText.setVisibility(View.VISIBLE);
                // viewTime is cast to int for both the plural quantity and the format argument, so
                // a viewTime of 10 picks the form for 10 and shows 10.
                String duration = activity.getResources().getQuantityString(R.plurals.ephemeral_timer_set_seconds, (int)snap.viewTime, (int)snap.viewTime);
                durationText.setText(duration);

                // update screen alert
                if (snap.screenshot) {
                    screenshotAlert.setVisibility(View.VISIBLE);
                }
            }
        } else {
            MessageViewHelper.updateMessageText(message, messageText, row.theme, row.progress.get2());
            durationText.setVisibility(View.GONE);
        }

        // completing a download
        rootView.setOnTouchListener(null);
        // Only a successful transfer on an incoming message can be opened; in every other case the
        // progress bar is hidden.
        if (transfer.success && message.incoming) {

            // a viewed picture that is not the active one has expired
            if (snap.viewed && !snap.itemId.equals(activeId.get2())) {
                progressBar.setVisibility(View.GONE);
                messageText.setText(R.string.ephemeral_picture_expired);
            } else {
                messageText.setText(R.string.ephemeral_picture_received);
                touchListener.metadata = snap;
                touchListener.transfer = transfer;
                rootView.setOnTouchListener(touchListener);
                if (snap.itemId.equals(activeId.get2())) {
                    // this picture is being viewed now, so show its countdown
                    progressBar.setVisibility(View.VISIBLE);
                    // Registers the bar so the countdown updates it; EphemeralStartTask clears the
                    // set when a new item starts.
                    manager.addProgressBar(progressBar);
                }
            }
        } else {

            // nothing to open yet
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup parent) {

        //register common chat text UI elements
        int layoutId = R.layout.chat_bubble_ephemeral_picture;
        if (incoming){
            bubbleHelper = new IncomingMessageViewHolder(inflater, parent);
        } else {
            bubbleHelper = new OutgoingMessageViewHolder(inflater, parent);
        }

        //register chat ephemeral UI elements
        rootView = bubbleHelper.createView(inflater, layoutId);
        bubbleHelper.fillWidth();
        messageText = (TextView) rootView.findViewById(R.id.ephemeral_message);
        durationText = (TextView) rootView.findViewById(R.id.ephemeral_duration);
        screenshotAlert = (TextView) rootView.findViewById(R.id.screenshot_alert);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ephemeral_progress);
        statusIcon = (ImageView) rootView.findViewById(R.id.message_status);
        return bubbleHelper.getRoot();
    }

    /**
     * Chooses the text from the transfer direction and status. A viewed snap whose verdict is not
     * YES reads as expired in every case. For an incoming transfer, Progressing with success means
     * a higher-quality picture is arriving. Idle shows the result when success is set and
     * otherwise maps mostRecentError to an abort reason. Any status not handled here falls through
     * to an empty string.
     */
    public static String getStatusText(Context context, FileTransfer2 transfer, Snap snap) {
        if (snap.viewed && transfer.verdict != TriState.YES) {
            return context.getString(R.string.ephemeral_picture_expired);
        } else if (transfer.incoming) {
            if (transfer.status == TransferStatus2.RequestSend) {
                return context.getString(R.string.filetransfer_status_picturetransferispending);
            } else if (transfer.status == TransferStatus2.Progressing && transfer.success) {
                return context.getString(R.string.filetransfer_status_receivinghigherqualitypicture);
            } else if (transfer.status == TransferStatus2.Progressing) {
                return context.getString(R.string.filetransfer_status_receivingpicture);
            } else if (transfer.status == TransferStatus2.Idle) {

                if (transfer.success) {
                    // This point is reached with a viewed snap only when the verdict is YES, and
                    // it still reads as expired.
                    if (snap.viewed) {
                        return context.getString(R.string.ephemeral_picture_expired);
                    } else {
                        return context.getString(R.string.ephemeral_picture_received);
                    }
                } else {
                    return TransferFileUtils.getAbortReasonText(context, transfer.mostRecentError.toString());
                }
            }
        } else if (!transfer.incoming) {
            if (transfer.status == TransferStatus2.RequestSend) {
                return context.getString(R.string.filetransfer_status_waitingforrecipienttoaccept);
            } else if (transfer.status == TransferStatus2.Progressing) {
                return context.getString(R.string.filetransfer_status_sendingpicture);
            } else if (transfer.status == TransferStatus2.Idle) {
                if (transfer.success) {
                    return context.getString(R.string.ephemeral_picture_sent);
                } else {
                    return TransferFileUtils.getAbortReasonText(context, transfer.mostRecentError.toString());
                }
            }
        }
        return "";
    }

    @Override
    public final void recycle() {
        // Only the texts are cleared here; the next bind resets visibilities and the touch
        // listener.
        bubbleHelper.clear();
        messageText.setText(null);
        durationText.setText(null);
    }

    @Override
    public final List<View> getViews() {
        return Collections.singletonList(rootView);
    }
}
