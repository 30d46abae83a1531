/*
 * Turns a list of contact keys into the matching Contact2 users, in key order, keeping only users
 * whose status is YES.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ContactLoader
	extends ListLoader<Contact2>
	{
	final TeamChatSetupActivity activity;

	final List contactKeys;

	ContactLoader(TeamChatSetupActivity activity, List contactKeys)
		{
		super();
		this.activity = activity;
		this.contactKeys = contactKeys;
		}

	@Override
	protected final List<Contact2> compute()
		{
		List<Contact2> list = new ArrayList();
		// A null key list gives an empty result. Null keys, users not found and users not YES are
		// skipped; for example, keys [a, null, b] with b MAYBE give [user a].
		if (this.contactKeys != null)
			{
			Iterator i = this.contactKeys.iterator();
			while (i.hasNext())
				{
				String contactKey = (String)i.next();
				if (contactKey != null)
					{
					Contact2 contact = Alaskaki.getAdsModel().getUser(contactKey);
					if ((contact != null)
						&& (contact.status == TriState.YES))
						list.add(contact);
					}
				}
			}
		return list;
		}
	}
