/*
 * Describes a received group invitation as a notification item, built from the invitation's data
 * alone. Its checkDone activates it through the group manager on the first check and returns true,
 * so no waiting takes place. Clicking opens the invite screen on top of the main screen's invites
 * section.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.TaskStackBuilder;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.group.GroupInvitation;
import com.melralin.group.GroupRepository;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.ReceivedPendingGroupInviteActivity;

/**
 * A class that represents a pending group invite retrieval monitor.
 */
final class GroupInviteNotification extends ConditionMonitor implements
        NotificationItem {

    private final GroupNotificationManager manager;
    private final GroupInvitation invite;
    private final GroupRepository session;
    private final Context context;

    /**
     * Creates a new pending group invite retrieval monitor.
     * 
     * @param bgnm the notification manager
     * @param inv the group invitation
     */
    public GroupInviteNotification(final GroupNotificationManager bgnm,
            final GroupInvitation inv) {
        session = Alaskaki.getPresenceModel();
        context = Alaskaki.getInstance();
        manager = bgnm;
        invite = inv;
    }

    @Override
    public final String getTitle() {
        return invite.groupName;
    }

    @Override
    public final String getText() {
        return context.getResources().getString(
                R.string.notification_group_invite);
    }

    @Override
    public final int getSmallIconResource() {
        return -1;
    }

    @Override
    public final Bitmap getLargeIcon() {
        // The default avatar is always used; no picture is fetched for invites.
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.default_avatar);
    }

    @Override
    public final Long getTimestamp() {
        // The invitation timestamp is in seconds and is scaled to milliseconds; 1000L makes the
        // product long, so a value such as 1,700,000,000 s cannot overflow an int.
        return invite.timestamp * 1000L;
    }

    @Override
    public final PendingIntent getContentIntent() {
        final String invId = invite.invitationId;
        // Without an invitation id, the invite screen cannot be addressed, so there is no click
        // action.
        if (invId == null) {
            return null;
        }

        final Intent receivedPendingGroupInvIntent = new Intent(context,
                ReceivedPendingGroupInviteActivity.class);
        receivedPendingGroupInvIntent.putExtra(
                "invite_id", invId);
        final Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("active_section",
                R.id.slide_menu_item_main_invites);
        mainIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Main activity first, then the invite screen, so Back from the invite returns to the
        // invites section.
        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(receivedPendingGroupInvIntent);

        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final NotificationAlert getAlert() {
        return null;
    }

    @Override
    protected final boolean checkDone() {
        // immediately activate it
        manager.activate(invite.invitationId);
        // True ends monitoring right after the single activation.
        return true;
    }

    @Override
    public final int getKind() {
        return 2;
    }
}
