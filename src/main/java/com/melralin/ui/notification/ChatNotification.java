/*
 * Turns one chat message into a notification item whose title, text, avatar and timestamp are
 * rebuilt in evaluate from the cached model data. evaluate works through a series of gates:
 * message trust, chat-list membership, notification settings, expiry, sender status, avatar, file
 * transfer and text context. Some gates dismiss the conversation's notification and others just
 * return. For conversations with a private-chat payload, it posts or dismisses directly. Otherwise
 * it stores the freshly built values and calls notifier.activatePending when any of them differ
 * from the last pass. The getters then only read these stored fields.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.ConversationUri;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Conversation;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer;
import com.melralin.model.Message2;
import com.melralin.model.MessagePriority2;
import com.melralin.model.MessageType;
import com.melralin.model.PrivateChatManager;
import com.melralin.model.TransferStatus;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.PrivateConversationActivity;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.google.common.base.Optional;

public final class ChatNotification extends ObservableMonitor implements NotificationItem
{
    private final PendingNotificationManager notifier;
    /**
     * Non-null only for ping or high-priority messages and built once in the constructor; getAlert
     * hands it out unchanged, so every other message carries no alert.
     */
    final NotificationAlert connectionState;
    /**
     * messageId and conversationKey identify the message; evaluate re-reads the cached message
     * with them instead of keeping the Message2 passed to the constructor.
     */
    private long messageId;
    private String conversationKey;
    /**
     * Last rendered values, null or zero until evaluate first reaches the end; evaluate compares
     * fresh values against these to decide whether to reactivate.
     */
    private long timestamp;
    private String title;
    private String text;
    private String avatarId;
    private String avatarOwner;

    public ChatNotification(PendingNotificationManager notifier, Message2 message)
    {
        super((byte) 0);
        this.notifier = notifier;

        messageId = message.messageId;
        conversationKey = message.conversationId;
        connectionState = message.type == MessageType.Ping || message.priority == MessagePriority2.High ?
                new SettingsNotificationAlert() : null;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public int getSmallIconResource()
    {
        return -1;
    }

    /**
     * Resolves the avatar from the owner and hash stored by the last evaluate and scales it to the
     * platform large-icon size. It falls back to the bundled default avatar when the holder is
     * null or yields no bitmap.
     */
    @Override
    public Bitmap getLargeIcon()
    {
        Context context = Alaskaki.getInstance();
        DrawableHolder avatar = Alaskaki.getAdsModel().getAvatar(avatarOwner, avatarId).get();
        Optional<Bitmap> result = null;
        Bitmap bp = null;
        if (avatar != null && (result = ImageUtil.getBitmapFromImage(avatar)).isPresent())
        {
            bp = Bitmap.createScaledBitmap(result.get(),
                    (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_width),
                    (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height),
                    false);
        }

        if (bp == null)
        {
            bp = BitmapFactory.decodeResource(Alaskaki.getInstance().getResources(), R.drawable.default_avatar);
        }

        return bp;
    }

    @Override
    public Long getTimestamp()
    {
        // Stored message timestamp scaled by 1000, e.g. 42 becomes 42000.
        return timestamp * 1000;
    }

    @Override
    public PendingIntent getContentIntent()
    {
        Context context = Alaskaki.getInstance();
        return PendingIntents.createConversationIntent(context, ConversationUri.conversationUri(conversationKey));
    }

    @Override
    public int getKind()
    {
        // Fixed kind value; the missed-call and system items return 8 and 12.
        return 4;
    }

    @Override
    public NotificationAlert getAlert()
    {
        return connectionState;
    }

    @Override
    protected void evaluate()
    {
        // changed covers rendered content and dirty only the timestamp; either one triggers
        // activatePending at the end.
        boolean changed = false;
        boolean dirty = false;
        UserDataModel userDataStore = Alaskaki.getAdsModel();
        Alaskaki appInstance = Alaskaki.getInstance();
        Message2 message = userDataStore.getCachedMessage(conversationKey, messageId);
        // Nothing is shown or dismissed until the cached message's trust level is YES; returning
        // leaves any earlier state untouched.
        if (message.trustLevel != TriState.YES)
        {
            return;
        }
        Conversation conversation = userDataStore.getConversation(ConversationUri.conversationUri(conversationKey));
        if (conversation.triState != TriState.YES)
        {
            return; // not part of chat list, not good for notification display either
        }
        // Ping and high-priority messages are gated by the priority setting and all others by the
        // general setting; a disabled setting dismisses the conversation's notification.
        if (message.type == MessageType.Ping ||
                message.priority == MessagePriority2.High)
        {
            if (!Alaskaki.getSettings().priorityNotificationsEnabled())
            {
                notifier.dismiss(conversation.conversationUri, false);
                return;
            }
        }
        else if (!Alaskaki.getSettings().notificationsEnabled())
        {
            notifier.dismiss(conversation.conversationUri, false);
            return;
        }
        // When MessageTextHelper.isNotExpired reports true for the conversation, the notification
        // is dismissed and nothing is activated.
        if (MessageTextHelper.isNotExpired(conversation))
        {
            notifier.dismiss(conversation.conversationUri, false);
            return;
        }

        // The sender record must be resolved (status YES) before any title or text is built.
        Contact2 sender = userDataStore.getContentRecord(message.senderUri);
        if (sender.status != TriState.YES)
        {
            return;
        }
        // With a non-empty avatar hash whose holder is loaded and marked custom, evaluate stops
        // here without updating anything.
        if (!TextUtils.isEmpty(sender.avatarHash))
        {
            ObservableValue<DrawableHolder> avatar = Alaskaki.getAdsModel().getAvatar(message.senderUri, sender.avatarHash);
            if (avatar.get() != null && avatar.get().isCustom)
            {
                return;
            }
        }
        String messageText = null;
        // File transfers need an id and a transfer that has consent YES and is neither aborted nor
        // progressing.
        if (message.type == MessageType.FileTransfer)
        {
            if (TextUtils.isEmpty(message.fileTransferId))
            {
                return;
            }

            FileTransfer fileTransfer = userDataStore.getFileTransfer(message.fileTransferId);
            if (fileTransfer.consent != TriState.YES ||
                    fileTransfer.status == TransferStatus.Aborted ||
                    fileTransfer.status == TransferStatus.Progressing)
            {
                return;
            }
        }
        else if (message.type == MessageType.TextWithContext)
        {
            // Check availability
            if(userDataStore.getTextMessageContext(message.textMessageContextId).status != TriState.YES)
            {
            	return; // not available, we cant render in chat lists	 either
            }
            
        }
        // Conversations with a private-chat payload skip the pending path. Unless
        // PrivateConversationActivity is active, this item is posted at once; the pending entry is
        // dismissed with true either way.
        if (PrivateChatManager.hasPayload(conversation))
        {
            if (!PrivateConversationActivity.isActive())
            {
                Alaskaki.getNotificationManager().postNotification(conversation.conversationUri, this, true);
            }
            notifier.dismiss(conversation.conversationUri, true);
            return;
        }

        // Picture messages use the ephemeral notification text or the picture status, and file
        // transfers use the transfer status. Everything else uses the notification spanned text
        // flattened to a String.
        String newTitle = MessageTextHelper.getDisplayName(userDataStore.getContentRecord(message.senderUri));
        if (message.type == MessageType.PictureTransfer || message.type == MessageType.HighQualityPictureReq)
        {
            if (MessageTextHelper.isEphemeral(message))
            {
                messageText = MessageTextHelper.getNotificationSpanned(appInstance, userDataStore, message, sender).toString();
            }
            else
            {
                messageText = TransferFileUtils.getPictureStatusText(appInstance, userDataStore.getPictureTransfer(message.pictureTransferId));
            }
        }
        else if (message.type == MessageType.FileTransfer && !TextUtils.isEmpty(message.fileTransferId))
        {
            FileTransfer fileTransfer = userDataStore.getFileTransfer(message.fileTransferId);
            messageText = TransferFileUtils.getTransferStatusText(appInstance, fileTransfer);
        }
        else
        {
            messageText = MessageTextHelper.getNotificationSpanned(appInstance, userDataStore, message, sender).toString();
        }

        String newAvatarOwner = sender.uri;
        String newAvatarId = sender.avatarHash;
        long newTimestamp = message.timestamp;

        // TextUtils.equals treats two nulls as equal, so the first pass counts only fields that
        // become non-null; likewise a message timestamp of 0 never marks dirty against the initial
        // 0.
        if (!TextUtils.equals(newAvatarOwner, avatarOwner))
        {
            avatarOwner = newAvatarOwner;
            changed = true;
        }

        if (!TextUtils.equals(newAvatarId, avatarId))
        {
            avatarId = newAvatarId;
            changed = true;
        }

        if (!TextUtils.equals(newTitle, title))
        {
            title = newTitle;
            changed = true;
        }

        if (!TextUtils.equals(messageText, text))
        {
            text = messageText;
            changed = true;
        }

        if (newTimestamp != timestamp)
        {
            timestamp = newTimestamp;
            dirty = true; // timestamp has changed
        }

        if (changed || dirty)
        {
            notifier.activatePending(conversation.conversationUri);
        }
    }
}
