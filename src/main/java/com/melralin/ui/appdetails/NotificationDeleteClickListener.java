/*
 * Click listener for a notification's delete button; it sends the notification's id through
 * ChannelUtils, using nothing else from the adapter or the notification.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.model.Notification2;
import com.melralin.util.ChannelUtils;

final class NotificationDeleteClickListener implements View.OnClickListener {
    final NotificationsAdapter adapter;
    final Notification2 notification;

    NotificationDeleteClickListener(NotificationsAdapter NotificationsAdapter, Notification2 notification2) {
        adapter = NotificationsAdapter;
        notification = notification2;
    }

    public final void onClick(View view) {
        ChannelUtils.sendChannelNotification(notification.id);
    }
}
