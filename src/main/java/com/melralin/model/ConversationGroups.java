/*
 * Groups the user's ContactInvitation and IncomingMessage activity entries by user URI and drops
 * other entry types. Each group is returned as an ItemsResponse: its nextPageToken carries the URI
 * and its items hold that user's entries. This is the same URI-in-nextPageToken shape that
 * FilteredFeed matches against.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.messaging.ItemsResponse;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class ConversationGroups extends ListSource<ItemsResponse> {

	ConversationGroups(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final List<ItemsResponse> compute()
		throws ObservableException
	{
        ArrayList<ItemsResponse> arraylist = new ArrayList<>();
        ObservableListValue blockedItems = owner.getUserBlockedItems();
        if (blockedItems.isPending())
        {
            return arraylist;
        }
        // Maps each user URI to the list of its entries, kept in the order they appear in the
        // source.
        HashMap hashmap = new HashMap();
        for (Iterator iterator = ((List)blockedItems.get()).iterator(); iterator.hasNext();)
        {
            ActivityEntry activeWindow = (ActivityEntry)iterator.next();
            if (activeWindow.type != ActivityType.ContactInvitation && activeWindow.type != ActivityType.IncomingMessage)
                continue;
            String key = activeWindow.userUri;
            // The first entry for a URI starts a new list, and later entries append to it.
            // Example: (u1, ContactInvitation), (u2, IncomingMessage), (u1, IncomingMessage) give
            // u1 two entries and u2 one.
            java.util.List list = (java.util.List)(hashmap.containsKey(key) ? hashmap.get(key) : new ArrayList());
            list.add(activeWindow);
            hashmap.put(key, list);
        }
        // Iterates a HashMap's keys, so the order of groups in the result does not follow the
        // source order.
        for (Iterator iterator1 = hashmap.keySet().iterator(); iterator1.hasNext();)
        {
            String s = (String)iterator1.next();
            java.util.List l1 = (java.util.List)hashmap.get(s);
            ItemsResponse dtNotification = new ItemsResponse();
            dtNotification.nextPageToken = s;
            dtNotification.items = l1;
            arraylist.add(dtNotification);
        }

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
