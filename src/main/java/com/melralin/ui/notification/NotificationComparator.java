/*
 * Orders notification items by timestamp, oldest first. In the manager's TreeSet, items with equal
 * timestamps count as one and only the first added is kept; a null timestamp throws.
 */
package com.melralin.ui.notification;

import java.util.Comparator;

public final class NotificationComparator implements Comparator {

    final BbmNotificationManager owner;

    public NotificationComparator(BbmNotificationManager owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object one, Object two) {
        NotificationItem oneNotification = ((NotificationItem)one)
                , twoNotification = ((NotificationItem)two);
        return oneNotification.getTimestamp().compareTo(twoNotification.getTimestamp());
    }

}
