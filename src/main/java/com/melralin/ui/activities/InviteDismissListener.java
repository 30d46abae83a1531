/*
 * Callback whose execute finishes the given OpenInBbmActivity, with the same body as
 * InviteCompleteListener.
 */
package com.melralin.ui.activities;

import com.melralin.invite.ActionCallback;

final class InviteDismissListener implements ActionCallback {
    final OpenInBbmActivity activity;

    InviteDismissListener(OpenInBbmActivity openInBbmActivity) {
        this.activity = openInBbmActivity;
    }

    @Override
    public final void execute() {
        this.activity.finish();
    }
}
