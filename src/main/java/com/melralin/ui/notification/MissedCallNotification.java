/*
 * Represents a missed voice call as a notification item that waits until the caller's contact
 * record resolves. checkDone reloads the contact on each call; once its status is YES, it
 * activates the pending entry for the message's conversation and reports done. The getters then
 * supply the contact's display name, fixed missed-call text, the missed-call small icon and the
 * contact's avatar, with no alert.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.melralin.Alaskaki;
import com.melralin.ConversationUri;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

final class MissedCallNotification extends ConditionMonitor implements NotificationItem
{
    private final PendingNotificationManager notifier;
    private final Message2 message;
    /**
     * Null until checkDone assigns it; getLargeIcon dereferences it, so that getter must run only
     * after checkDone.
     */
    private Contact2 contact;
    private final Context context;
    private final UserDataModel dataStore;
    private boolean pending = false;

    public MissedCallNotification(PendingNotificationManager notifier, Message2 message)
    {
        this.notifier = notifier;
        this.message = message;
        this.dataStore = Alaskaki.getAdsModel();
        this.context = Alaskaki.getInstance();
    }

    /**
     * Returns false to keep waiting while the contact is unresolved, and true once activatePending
     * has been called.
     */
    @Override
    protected boolean checkDone()
    {
        contact = dataStore.getContentRecord(message.senderUri);
        if (contact.status != TriState.YES)
        {
            return false;
        }

        notifier.activatePending(ConversationUri.conversationUri(message.conversationId));
        return true;
    }

    @Override
    public String getTitle()
    {
        // Re-reads the contact record on every call rather than using the field set by checkDone.
        return MessageTextHelper.getDisplayName(dataStore.getContentRecord(message.senderUri));
    }

    @Override
    public String getText()
    {
        String calltext = context.getString(R.string.notification_missed_voice_call);

        return calltext;
    }

    @Override
    public int getSmallIconResource()
    {
        return R.drawable.missed_call;
    }

    @Override
    public Bitmap getLargeIcon()
    {
        Bitmap result = ImageUtil.drawableToBitmap(dataStore.getAvatar(contact.uri, contact.avatarHash).get().drawable);

        return result;
    }

    @Override
    public Long getTimestamp()
    {
        // Message timestamp scaled by 1000, e.g. 7 becomes 7000.
        return message.timestamp * 1000;
    }

    @Override
    public PendingIntent getContentIntent()
    {
        return PendingIntents.createConversationIntent(context, ConversationUri.conversationUri(message.conversationId));
    }

    @Override
    public int getKind()
    {
        return 8;
    }

    @Override
    public NotificationAlert getAlert()
    {
        return null;
    }
}
