/*
 * Orders notifications for an observable list by timestamp, from largest to smallest.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;

final class NotificationSorter extends SortedListSource
{

    final UserDataModel owner;

    NotificationSorter(UserDataModel userdatamodel, ObservableValue observablevalue)
    {
        super(observablevalue);
        owner = userdatamodel;
    }

    // Newest notifications first.
    @Override
    public final int compareItems(Object obj, Object obj1)
        throws ObservableException
    {
        Notification3 notification = (Notification3)obj;
        Notification3 notification1 = (Notification3)obj1;
        // Example: timestamps 100 against 250 return 1, placing the 250 one first; 250 against 100
        // return -1; equal timestamps return 0.
        if(notification.timestamp < notification1.timestamp)
            return 1;
        return notification.timestamp <= notification1.timestamp ? 0 : -1;
    }
}
