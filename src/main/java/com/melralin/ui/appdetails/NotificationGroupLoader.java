/*
 * Groups the fragment's notifications into day buckets for the sticky grid. compute walks the list
 * once and puts each notification in the bucket for its age in days. Buckets stay in ascending day
 * order and their items newest first.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListSource;
import com.melralin.model.Notification2;
import com.melralin.ui.ListAndValue;
import com.melralin.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class NotificationGroupLoader extends ListSource<ListAndValue<Notification2, Long>> {
    final ChannelNotificationsFragment fragment;


    NotificationGroupLoader(ChannelNotificationsFragment ChannelNotificationsFragment) {
        fragment = ChannelNotificationsFragment;
    }

    @Override
    public final boolean isPending() {
        // Never reports pending; compute reads only the list already held by the fragment.
        return false;
    }

    @Override
    protected final List<ListAndValue<Notification2, Long>> compute() throws ObservableException {
        ArrayList<ListAndValue<Notification2, Long>> groups = new ArrayList<ListAndValue<Notification2, Long>>();
        List<Notification2> notifications = fragment.notifications.get2();
        long todayMidnight = DateFormatHelper.getTodayMidnightMillis();
        for (Notification2 notification : notifications) {
            // Example: a notification one hour before today's midnight gives diff 3,600,000, and
            // 3,600,000 / 86,400,000 = 0, so bucket 1; anything at or after midnight has diff at
            // or below 0 and goes to bucket 0.
            long diff = todayMidnight - notification.timestamp;
            // bucket by whole days before today's start, 0 being today
            insertSorted(findOrCreateBucket(diff > 0 ? (diff / 86400000) + 1 : 0, groups), notification);
        }
        return groups;
    }

    private static void insertSorted(ListAndValue<Notification2, Long> foundGroup, Notification2 notification) {
        int origIndex = 0;
        Iterator<Notification2> iterator = foundGroup.items.iterator();
        // Stops at the first strictly older item, so a notification with an equal timestamp lands
        // after existing ones.
        while (iterator.hasNext() && iterator.next().timestamp >= notification.timestamp) {
            origIndex++;
        }
        foundGroup.items.add(origIndex, notification);
    }

    private static ListAndValue<Notification2, Long> findOrCreateBucket(long date, List<ListAndValue<Notification2, Long>> groups) {
        int idx = 0;
        for (ListAndValue<Notification2, Long> group : groups) {
            if (group.value.longValue() == date) {
                return group;
            }
            // Buckets are ascending, so reaching a larger key means the bucket is absent and
            // belongs at idx.
            if (group.value.longValue() > date) {
                break;
            }
            idx++;
        }
        ListAndValue<Notification2, Long> bucket = new ListAndValue(Long.valueOf(date));
        groups.add(idx, bucket);
        return bucket;
    }
}
