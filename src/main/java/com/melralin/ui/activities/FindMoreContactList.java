/*
 * Text-filtered list whose items are a copy of the activity's contact source. When
 * showFindCoworkers is set, the add-coworkers sentinel user is placed first. Unlike
 * FakeContactsLoader, it adds no find-more-friends row. Items are keyed by ContactRef display name
 * for the inherited filtering.
 */
package com.melralin.ui.activities;

import com.melralin.iceberg.ContactRef;
import com.melralin.model.Contact2;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;

import java.util.ArrayList;
import java.util.List;

final class FindMoreContactList extends TextFilteredList {
	FindMoreContactList(final SelectContactActivity activity,
	        final ObservableValue source) {
		super(source);
		this.activity = activity;
	}

	final SelectContactActivity activity;

	@Override
	public final List<ContactRef> compute() throws ObservableException {
		final List<ContactRef> tempContacts = new ArrayList<ContactRef>(
		        this.activity.contactSource.getList());
		if (this.activity.showFindCoworkers) {
			final Contact2 c = new Contact2();
			c.uri = "select_contact_activity_find_more_cloud_ds_user_uri";
			tempContacts.add(0, new ContactRef(c));
		}
		return tempContacts;
	}

	@Override
	public final String keyOf(final Object item) {
		return ((ContactRef) item).getName();
	}
}
