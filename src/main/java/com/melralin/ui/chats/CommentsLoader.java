/*
 * Collects the comment notifications for the adapter's channel into its pendingTriggers map once
 * channel notifications have loaded. isSatisfied returns false while the list is pending;
 * otherwise it records each CommentOnPost or CommentOnComments notification whose channelUri
 * matches, keyed by triggerCommentId, and returns true. bindView later sends and removes these
 * entries.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Notification2;
import com.melralin.model.NotificationType;

import java.util.Iterator;
import java.util.List;

final class CommentsLoader implements Condition {
    final ChannelPostCommentAdapter adapter;

    CommentsLoader(ChannelPostCommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ObservableListValue notificationsValue = Alaskaki.getAdsModel().getChannelNotifications();
        if (notificationsValue.isPending()) {
            return false;
        }
        Iterator it = ((List) notificationsValue.get()).iterator();
        while (it.hasNext()) {
            Notification2 notification = (Notification2) it.next();
            if ((notification.type == NotificationType.CommentOnPost || notification.type == NotificationType.CommentOnComments) && this.adapter.channelInfo.uri.equals(notification.sourceId.optString("channelUri"))) {
                // When two notifications share a trigger comment id, the later one in the list
                // overwrites the earlier.
                this.adapter.pendingTriggers.put(notification.sourceId.optString("triggerCommentId"), notification.id);
            }
        }
        return true;
    }
}
