/*
 * Opens the target of a group update when its bubble is tapped, using the update info and message
 * key captured at bind time.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.messaging.UpdateNotification;
import com.melralin.messaging.UpdateType;
import com.melralin.util.GroupHelper;

final class UpdateClickListener implements android.view.View.OnClickListener {
    final GroupUpdateMessageHolder holder;
    final UpdateNotification notification;
    final MessageKey key;

    UpdateClickListener(final GroupUpdateMessageHolder holder, final UpdateNotification notification, final MessageKey key) {
        this.holder = holder;
        this.notification = notification;
        this.key = key;
    }

    @Override
    public void onClick(final View arg0) {
        final UpdateType type = notification.updateType;
        // A calendar change opens the event by its appointment URI. The three list item changes
        // open the list item, passing the list URI and the update type, and any other type is
        // logged. updateType must be non-null, because a switch on a null enum throws
        // NullPointerException.
        switch (type) {
            case CalendarEventChange:
                GroupHelper.openEventDetails(holder.context, key.key, notification.appointmentUri);
                break;
            case ListItemChange:
            case ListItemCompleted:
            case ListItemDeleted:
                GroupHelper.openUpdateTarget(holder.context, key.key, notification.listItemId, notification.listUri,
                        notification.updateType);
                break;
            default:
                AppLog.logError("cannot start update activity, type is unknown");
                break;
        }
    }

}
