/*
 * Filters and sorts the pending-contacts value of a UserDataModel into a derived invitation list.
 * isPending and compute both read source.getPendingContacts() on each call.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.melralin.d.lists.ListSource;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;

/**
 * Derives its invitation list from source.getPendingContacts() and reports a value exactly when that
 * source does.
 */
final class SortedListLoader extends ListSource<Invitation> {

	final UserDataModel source;

	SortedListLoader(UserDataModel source) {
		this.source = source;
	}

	@Override
	public final boolean isPending() throws ObservableException {
		return source.getPendingContacts().isPending();
	}

	@Override
	protected final List<Invitation> compute() throws ObservableException {
		final List<Invitation> value = new ArrayList<>();
		final ObservableListValue<Invitation> backingValue = source.getPendingContacts();
		// While the source is pending an empty list is returned without reading its value.
		if (backingValue.isPending()) {
			return value;
		}
		final List<Invitation> backing = backingValue.get();
		// Keep outgoing invitations and accepted incoming ones.
		for (int i = 0; i < backing.size(); i++) {
			final Invitation entry = backing.get(i);
			if (!entry.incoming || entry.status == InvitationStatus.Accepted) {
				value.add(entry);
			}
		}
		// Sorting works on the new list, leaving the source's list in its original order.
		Collections.sort(value, new TimestampComparator2(this));
		return value;
	}
}
