package com.melralin.ui.activities;

import android.view.View;

import com.melralin.invite.InviteHelper;

/**
 * Runs the pin search; an invite code must first resolve to a pin through vanityPinState.
 */
final class DelayedSearchRunnable implements Runnable {
	/**
	 * @param activity
	 */
	DelayedSearchRunnable(final SelectContactActivity activity) {
		this.activity = activity;
	}

	final SelectContactActivity activity;

	@Override
	public final void run() {
		// get vanity pin else full pin for search
		if (InviteHelper.isValidInviteCode(this.activity.vanityPin)) {
			// invite code to search pin
			// TODO: what if invite code leads to a vanity pin?
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.startChatIcon.setVisibility(View.VISIBLE);
			// An unresolved invite code marks the pin as not found and skips the search.
			if (!this.activity.vanityPinState.resolved) {
				this.activity.pinNotFound = true;
				this.activity.updateStartChatView();
				return;
			} else {
				// search pin is resolved vanity pin
				this.activity.vanityPin = this.activity.vanityPinState.description;
			}
		}

		// vanity pin or pin search
		this.activity.filterContacts(this.activity.vanityPin);
	}
}
