/*
 * Keeps the notifications that belong to one user. Notifications of type PersonalMessage also need
 * non-empty newData, while other types pass on the user match alone.
 */
package com.melralin.model;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

final class PersonalMessageFilter extends FilteredList
{

    final UserDataModel owner;
    final String userUri;

    PersonalMessageFilter(UserDataModel userdatamodel, ObservableValue observablevalue, String s)
    {
        super(observablevalue);
        owner = userdatamodel;
        userUri = s;
    }

    @Override
    protected final boolean test(Object obj)
        throws ObservableException
    {
        Notification3 notification = (Notification3)obj;
        // userUri is the receiver of equals, so it must not be null; a notification with a null
        // userUri simply fails the match.
        return userUri.equals(notification.userUri) && (notification.type != NotificationType2.PersonalMessage || !TextUtils.isEmpty(notification.newData));
    }
}
