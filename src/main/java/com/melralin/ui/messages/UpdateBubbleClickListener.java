/*
 * Opens the target of an update bubble when it is tapped, dispatching on the update type captured
 * in bind. Calendar types open the event details, list types open the list update target, picture
 * types hand a PictureCommentsOpener to ConditionMonitor, and any other type only logs an error.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.messaging.UpdateNotification;
import com.melralin.util.GroupHelper;
import com.melralin.util.PictureCommentsOpener;

final class UpdateBubbleClickListener implements View.OnClickListener {
    final UpdateNotification notification;
    /**
     * The bubble supplies the context and conversationId at click time rather than at
     * construction.
     */
    final ChatUpdateBubble bubble;
    
    UpdateBubbleClickListener(ChatUpdateBubble bubble, UpdateNotification notification) {
        this.bubble = bubble;
        this.notification = notification;
    }
    
    @Override
    public void onClick(View v) {
        switch(this.notification.updateType) {
        case CalendarEventChange:
        case CalendarEventNew:
            GroupHelper.openEventDetails(this.bubble.context, this.bubble.conversationId,
                    this.notification.appointmentUri);
            break;

        case ListCommentPost:
        case ListItemNew:
            GroupHelper.openUpdateTarget(this.bubble.context, this.bubble.conversationId,
                    this.notification.listItemId, this.notification.listUri, this.notification.updateType);
            break;

        case PictureCaptionChange:
        case PictureCommentPost:
        case PictureLike:
        case PicturePost:
            final Context context    = this.bubble.context;
            final String  groupKey   = this.bubble.conversationId;
            final String  pictureUri = this.notification.pictureUri;

            // The picture is opened only with a context and a non-empty group key and picture URI;
            // otherwise the tap does nothing.
            if ((context != null) && !TextUtils.isEmpty(groupKey) && !TextUtils.isEmpty(pictureUri)) {
                final PictureCommentsOpener opener = new PictureCommentsOpener(pictureUri, groupKey, context);
                ConditionMonitor.watch(opener);
            }
            break;

        default:
            AppLog.e("cannot start update activity, type is unknown");
            break;
        }
    }
}
