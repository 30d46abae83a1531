/*
 * Callback whose execute only finishes the given OpenInBbmActivity; it keeps no other state.
 */
package com.melralin.ui.activities;

import com.melralin.invite.ActionCallback;

final class InviteCompleteListener implements ActionCallback {
    final OpenInBbmActivity activity;

    InviteCompleteListener(OpenInBbmActivity openInBbmActivity) {
        this.activity = openInBbmActivity;
    }

    @Override
    public final void execute() {
        this.activity.finish();
    }
}
