/*
 * Backs the group-chat contact picker's RecyclerView with the activity's filteredContacts list,
 * giving every row the one view type, bound by a new ContactViewHolder3.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.iceberg.ContactRef;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.MultiSelectAdapter;

final class ContactListAdapter extends MultiSelectAdapter {
	final StartGroupChatActivity activity;

	public ContactListAdapter(StartGroupChatActivity activity, Context context, RecyclerView view) {
		super(context, view);
		this.activity = activity;
	}

	@Override
	public final Object getItem(int position) {
		Object result = null;
		// Returns null when filteredContacts is null or its list is empty.
		if (activity.filteredContacts != null && activity.filteredContacts.getList().size() != 0) {
			result = activity.filteredContacts.getList().get(position);
		}
		return result;
	}

	@Override
	public ItemDelegate<ContactRef> createItemDelegate(int viewType) {
		return new ContactViewHolder3(this);
	}

	@Override
	public final int getItemCount() {
        return activity.filteredContacts.getList().size();
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so when the filtered list changes an id follows the slot, not
		// the contact.
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}
}
