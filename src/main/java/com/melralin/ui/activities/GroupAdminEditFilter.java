/*
 * Filters an observable member list down to admins. test casts each item to GroupMember and
 * accepts it only when its isAdmin flag is set. The wrapped ObservableValue is handed to
 * FilteredList.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.GroupMember;
import com.melralin.d.lists.FilteredList;

final class GroupAdminEditFilter extends FilteredList
{
    final GroupAdminEditActivity activity;

    GroupAdminEditFilter(GroupAdminEditActivity groupadmineditactivity, ObservableValue observablevalue)
    {
        super(observablevalue);
        activity = groupadmineditactivity;
    }

    protected final boolean test(Object item)
    	throws ObservableException
	{
    	GroupMember groupmember = (GroupMember)item;
    	return groupmember.isAdmin;
	}
}
