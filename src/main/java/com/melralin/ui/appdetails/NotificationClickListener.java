/*
 * Handles a tap on a channel notification row. It sends the notification's id through ChannelUtils
 * and reads channelUri and postId from the notification's sourceId JSON. It then opens the channel
 * for favourite-post notifications and the specific post for all other types.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.google.common.base.Optional;
import com.melralin.AppLog;
import com.melralin.model.Notification2;
import com.melralin.model.NotificationType;
import com.melralin.util.ChannelUtils;

import org.json.JSONException;

public final class NotificationClickListener implements View.OnClickListener {
    final ChannelNotificationsFragment fragment;
    private final Notification2 notification;

    public NotificationClickListener(ChannelNotificationsFragment ChannelNotificationsFragment, Notification2 notification2) {
        fragment = ChannelNotificationsFragment;
        notification = notification2;
    }

    public final void onClick(View view) {
        ChannelUtils.sendChannelNotification(notification.id);
        String channelUri = null;
        String postId = null;
        // A missing key is logged and leaves the values after it null; navigation below runs
        // either way.
        try {
            channelUri = notification.sourceId.getString("channelUri");
            postId = notification.sourceId.getString("postId");
        } catch (JSONException e) {
            AppLog.logError(e);
        }
        if (notification.type == NotificationType.FavoriteChannelPost) {
            ChannelUtils.requestChannelDefault(fragment.context, channelUri, Optional.absent());
        } else {
            ChannelUtils.openChannelPostSimple(fragment.context, postId, channelUri, false);
        }
    }
}
