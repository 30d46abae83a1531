/*
 * Completes a PIN lookup. For an invite code it hides the progress bar, shows the PIN icon, and
 * either marks the contact as not found or swaps the query for the resolved PIN. It then
 * re-applies the search filter.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.invite.InviteHelper;

final class StartChatRefreshRunnable implements Runnable {
  final StartChatActivity activity;

  StartChatRefreshRunnable(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (InviteHelper.isValidInviteCode(activity.pinQuery)) {
      activity.progressBar.setVisibility(View.GONE);
      activity.pinIcon.setVisibility(View.VISIBLE);
      if (!activity.pinVerification.resolved) {
        activity.contactNotFound = true;
        activity.updatePinPrompt();
        // An unresolved invite code stops here without re-filtering the list.
        return;
      }
      // From here on the filter uses the resolved PIN instead of the invite code the user typed.
      activity.pinQuery = activity.pinVerification.pin;
    }
    activity.applySearchFilter(activity.pinQuery);
  }
}
