/*
 * Turns a tap anywhere on a search result row into a toggle of that row's checkbox.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.util.ContactDisplay;

final class ContactItemClickListener2
	implements AdapterView.OnItemClickListener
	{
	final TeamChatSetupActivity activity;

	ContactItemClickListener2(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
		int position, long id)
		{
		UserViewHolder holder =
			(UserViewHolder)view.getTag();
		// Rows without a UserViewHolder tag are ignored.
		if (holder != null)
			{
			ContactDisplay contact =
				(ContactDisplay)this.activity.searchResultsAdapter.getItem(position);
			boolean isNewlySelected = !this.activity.selectedContacts.contains(contact);

			// Flips the box against selectedContacts: an unselected contact gets checked and a
			// selected one gets unchecked. The change fires the checked listener that
			// ContactAdapter3 installed.
			holder.checkBox.setChecked(isNewlySelected);
			}
		}
	}
