/*
 * Refreshes StartGroupChatActivity's group limits and contact-list visibility from the presence
 * and ads models.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class RefreshLimitsTask extends ObservableMonitor {
	final StartGroupChatActivity activity;
	RefreshLimitsTask(StartGroupChatActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void evaluate() throws ObservableException {
		// Update group limits
		activity.maxGroupMembers = Alaskaki.getPresenceModel().getMaxGroupMembers().get();
		activity.maxSelectable = Alaskaki.getPresenceModel().getMaxGroups().get();

		// Update view
		if (activity.filteredContacts.getList().size() > 0) {
			// Exactly one of the list and the no-contacts view is visible: the list when filtered
			// contacts exist, and the placeholder when there are none.
			activity.contactRecyclerView.setVisibility(View.VISIBLE);
			activity.noContactsView.setVisibility(View.GONE);
		} else {
			activity.noContactsView.setVisibility(View.VISIBLE);
			activity.contactRecyclerView.setVisibility(View.GONE);
		}

		// Decide if limits are an issue
		activity.setLimitOptionHidden(Alaskaki.getAdsModel().getLimitsState());
	}
}
