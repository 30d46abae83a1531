/*
 * Keeps the contact search list sorted by passing each comparison to
 * TeamChatSetupActivity.compareContacts.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.util.ContactDisplay;

final class ContactComparator
	extends SortedListSource
	{
	final TeamChatSetupActivity activity;

	ContactComparator(TeamChatSetupActivity activity, ObservableValue source)
		{
		super(source);
		this.activity = activity;
		}

	@Override
	public final int compareItems(Object o1, Object o2)
		throws ObservableException
		{
		// Items must be ContactDisplay; any other type fails the cast.
		return TeamChatSetupActivity.compareContacts(
			(ContactDisplay)o1, (ContactDisplay)o2);
		}
	}
