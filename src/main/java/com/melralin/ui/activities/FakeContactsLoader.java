/*
 * Builds the displayed list from a copy of the activity's contact source, so the source list
 * itself is never modified, and adds sentinel action rows. A find-more-friends user goes at the
 * end when showFindMore resolves true, and an add-coworkers user goes at the front when
 * showFindCoworkers is set. ContactAdapter and ContactItemClickListener recognise these rows by
 * their uris.
 */
package com.melralin.ui.activities;

import com.melralin.iceberg.ContactRef;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableException;

import java.util.ArrayList;
import java.util.List;

final class FakeContactsLoader extends ListLoader<ContactRef> {
	FakeContactsLoader(final SelectContactActivity activity) {
		this.activity = activity;
	}

	final SelectContactActivity activity;

	@Override
	protected final List<ContactRef> compute() throws ObservableException {
		final List<ContactRef> tempContacts = new ArrayList<ContactRef>(
		        this.activity.contactSource.getList());
		// Add a 'Find More Friends' option.
		if (this.activity.showFindMore.get2().booleanValue()) {
			final Contact2 c = new Contact2();
			c.uri = "select_contact_activity_find_more_fake_user_uri";
			tempContacts.add(new ContactRef(c));
		}

		if (this.activity.showFindCoworkers) {
			final Contact2 c = new Contact2();
			c.uri = "select_contact_activity_find_more_cloud_ds_user_uri";
			tempContacts.add(0, new ContactRef(c));
		}

		return tempContacts;
	}
}
