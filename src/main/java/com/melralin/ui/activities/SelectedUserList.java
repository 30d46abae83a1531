/*
 * Orders the selected users with the activity's contact comparator. compareItems casts each item
 * to ContactDisplay and delegates to TeamChatSetupActivity.compareContacts, so the wrapped source
 * must hold only ContactDisplay objects.
 */
package com.melralin.ui.activities;

import com.melralin.d.lists.SortedListSource;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

/**
 * The live list of selected users, which will be continuously sorted.
 */
final class SelectedUserList extends SortedListSource {
	final SelectedUserManager manager;
	final TeamChatSetupActivity activity;

	SelectedUserList(SelectedUserManager manager, ObservableValue source,
			TeamChatSetupActivity activity) {
		super(source);
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final int compareItems(Object item1, Object item2)
			throws ObservableException {
		return TeamChatSetupActivity.compareContacts(
				(com.melralin.util.ContactDisplay) item1,
				(com.melralin.util.ContactDisplay) item2);
	}
}
