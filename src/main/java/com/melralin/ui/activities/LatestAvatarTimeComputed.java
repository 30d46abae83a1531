/*
 * Computes the newest timestamp among the local user's notifications of type Avatar, or -1 when
 * there are none.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Notification3;
import com.melralin.model.NotificationType2;

import java.util.List;

final class LatestAvatarTimeComputed extends Computed {
    final FeedsLikesNotificationActivity activity;

    LatestAvatarTimeComputed(FeedsLikesNotificationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        // -1 is the value LikedFeedItemDelegate checks for before it compares timestamps.
        long maxTime = -1;
        List<Notification3> notifications = (List) Alaskaki.getAdsModel().getNotificationsFor(Alaskaki.getAdsModel().getLocalUserUri()).get2();
        // A null or empty list gives -1.
        if (notifications == null || notifications.isEmpty()) {
            return maxTime;
        }

        for (Notification3 notification : notifications) {
            // Example: Avatar notifications at 100 and 250 plus a DisplayName one at 300 give 250.
            maxTime = notification.type == NotificationType2.Avatar && notification.timestamp > maxTime ? notification.timestamp : maxTime;
        }

        return maxTime;
    }
}
