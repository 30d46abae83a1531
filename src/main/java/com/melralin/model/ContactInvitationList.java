/*
 * Filters the user's blocked-items list down to the entries of type ContactInvitation, keeping
 * their original order, and reports pending whenever that source does.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ContactInvitationList extends ListSource<ActivityEntry> {

	ContactInvitationList(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final List<ActivityEntry> compute()
		throws ObservableException
	{
        ArrayList<ActivityEntry> arraylist = new ArrayList<>();
        ObservableListValue blockedItems = owner.getUserBlockedItems();
        boolean flag;
        // When isPending() is true, compute returns an empty list. Entries are only read when it is
        // false.
        if (blockedItems.isPending()) {
            // flag records the pending case so the clear below runs; since nothing has been added
            // yet, the list is already empty at that point.
            flag = true;
        } else {
            flag = false;
            for (Iterator iterator = ((List)blockedItems.get()).iterator(); iterator.hasNext();) {
                ActivityEntry entry = (ActivityEntry)iterator.next();
                // Example: for entries of types ContactInvitation, IncomingMessage,
                // ContactInvitation, the result holds the first and the third.
                if (entry.type == ActivityType.ContactInvitation)
                    arraylist.add(entry);
            }
        }
        if (flag)
            arraylist.clear();
        return arraylist;
	}

	@Override
	public final boolean isPending()
		throws ObservableException
	{
		return owner.getUserBlockedItems().isPending();
	}

	final UserDataModel owner;
}
