/*
 * Copies the user's subscriptions into a fresh list in the same order, and reports pending exactly
 * when the source does.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EntryList extends ListSource<Subscription> {

	EntryList(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final List<Subscription> compute()
		throws ObservableException
	{
        ArrayList<Subscription> arraylist = new ArrayList<>();
        ObservableListValue subscriptions = owner.getSubscriptions();
        // When the source reports isPending(), an empty list is returned instead of reading it.
        if (subscriptions.isPending()) {
            return arraylist;
        }
        Subscription subscription;
        // The update clause appends each subscription after the body casts it, so every source
        // element reaches the result unchanged.
        for (Iterator iterator = ((List)subscriptions.get()).iterator(); iterator.hasNext(); arraylist.add(subscription))
            subscription = (Subscription)iterator.next();

        return arraylist;
	}

	@Override
	public final boolean isPending()
		throws ObservableException
	{
		return owner.getSubscriptions().isPending();
	}

	final UserDataModel owner;
}
