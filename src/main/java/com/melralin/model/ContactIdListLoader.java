/*
 * Produces the URI of each contact in the owner's contact list, in list order.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ContactIdListLoader extends Computed {

	ContactIdListLoader(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final Object compute()
		throws ObservableException
	{
        java.util.List list = new ArrayList();
        Contact2 contact;
        // The loop's update clause does the adding: each step fetches the next contact in the body
        // and then appends its uri.
        for (Iterator iterator = ((List)owner.getContacts().get()).iterator(); iterator.hasNext(); list.add(contact.uri))
            contact = (Contact2)iterator.next();

        return list;
	}

	final UserDataModel owner;
}
