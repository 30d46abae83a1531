/*
 * Condition that waits for a category's member list and then replaces the activity's
 * selectedContacts with those members. While the model result is pending it returns false and
 * changes nothing. Once the list arrives, it clears selectedContacts, adds a ContactRef for each
 * member that shouldShowContact accepts, and sorts them. It then updates select-all visibility,
 * retitles with the category name, refreshes the adapter and returns true.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.CategoryMember;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;

import java.util.List;

final class GroupMembersTask implements Condition {
	@Override
	public final boolean isSatisfied() throws ObservableException {
		final ObservableListValue categoryMembers = Alaskaki
		        .getAdsModel().getCategoryMembers(this.groupId);
		if (!categoryMembers.isPending()) {
			this.activity.selectedContacts.getList().clear();
			for (final CategoryMember c : (List<CategoryMember>) categoryMembers.get2()) {
				final Contact2 contact = Alaskaki.getAdsModel().getContact(
				        c.uri);
				if (this.activity.shouldShowContact(contact)) {
					this.activity.selectedContacts.getList().add(
					        new ContactRef(contact));
				}
			}
			this.activity.selectAllItem.setVisible(this.activity.isForBroadcast
			        && this.activity.selectedContacts.getList().size() > 0);
			this.activity.sortContacts(this.activity.selectedContacts.getList());
			// position is a spinner index whose entry 0 is the all-categories label, so position -
			// 1 indexes contactItems and callers must pass at least 1.
			this.activity.updateTitle(
			        MessageTextHelper
			                .getCategoryTitle(this.activity.contactItems
			                        .get(this.position - 1)),
			        false);
			this.activity.adapter.notifyDataSetChanged();

			return true;
		} else {
			return false;
		}
	}

	final SelectContactActivity activity;

	final String groupId;

	final int position;

	/**
	 * @param position
	 * @param groupId
	 */
	GroupMembersTask(final SelectContactActivity selectContactActivity,
	        final String groupId, final int position) {
		this.activity = selectContactActivity;
		this.groupId = groupId;
		this.position = position;

	}
}
