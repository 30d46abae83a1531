/*
 * Keeps the team chat selection in step with the row checkboxes. Each checkbox's tag holds its row
 * view, which is mapped back to a list position and then a ContactDisplay. Checking adds the
 * contact and syncs. Unchecking removes it from selectedContacts and, for a nonzero id, from the
 * selection model, then refreshes the results list.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.melralin.util.ContactDisplay;

final class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ContactAdapter3 owner;

	MemberCheckListener(ContactAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		View source = (View) button.getTag();
		// A checkbox with no row view in its tag is ignored.
		if (source != null) {
			int position = owner.activity.searchResultsList
					.getPositionForView(source);
			ContactDisplay contact = (com.melralin.util.ContactDisplay) owner.activity.searchResultsList
					.getItemAtPosition(position);
			if (isChecked) {
				owner.activity.selectedContacts.add(contact);
				owner.activity.syncSelectedContacts();
			} else {
				owner.activity.selectedContacts.remove(contact);
				if (contact.getId() != 0) {
					SelectedUserManager manager = owner.activity.selectionModel;
					long identifier = contact.getId();
					ContactDisplay target = manager.usersById.get(identifier);
					if (target != null) {
						owner.activity.selectionModel.removeUser(target);
					}
				}
				owner.activity.searchResultsAdapter.notifyDataSetChanged();
			}
		}
	}
}
