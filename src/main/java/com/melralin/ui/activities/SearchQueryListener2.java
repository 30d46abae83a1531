/*
 * Reacts to each change in the contact search text. It shows or hides the start-chat-by-pin row,
 * stores the trimmed text as the activity's vanityPin and filters the list with it immediately. It
 * then recomputes hasPinMatch and refreshes the start-chat view. Submit returns false so the
 * SearchView keeps its default handling.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.melralin.Alaskaki;
import com.melralin.invite.InviteHelper;

final class SearchQueryListener2 implements SearchView.OnQueryTextListener {
	/**
	 * @param selectContactActivity
	 */
	SearchQueryListener2(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	public final boolean onQueryTextSubmit(final String query) {
		return false;
	}

	@Override
	public final boolean onQueryTextChange(final String newText) {
		if (this.activity.showStartChatFromPin) {
			// show start chat with pin if is not an empty pin
			if (!TextUtils.isEmpty(newText)) {
				this.activity.pinView.setVisibility(View.VISIBLE);
			} else {
				this.activity.pinView.setVisibility(View.GONE);
			}
		} else {
			if (this.activity.pinView.getVisibility() != View.GONE) {
				this.activity.pinView.setVisibility(View.GONE);
			}
		}
		// A new query clears any earlier pin-not-found state before the start-chat view is
		// redrawn.
		this.activity.pinNotFound = false;
		this.activity.vanityPin = newText.trim();
		// Applying filtering instantly
		this.activity.filterContacts(this.activity.vanityPin);
		this.activity.searchView
		        .setImeOptions(EditorInfo.IME_ACTION_DONE);

		// hasPinMatch requires text that differs, ignoring case, from the user's own pin and that
		// InviteHelper accepts as either a hex pin or a valid invite code.
		this.activity.hasPinMatch = !this.activity.vanityPin
		        .equalsIgnoreCase(
		                Alaskaki.getAdsModel().getOwnPin())
		        && (InviteHelper.isHexPin(this.activity.vanityPin) || InviteHelper
		                .isValidInviteCode(this.activity.vanityPin));

		this.activity.updateStartChatView();
		return true;
	}
}
