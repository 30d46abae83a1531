/*
 * Handles the continue button on the invite-friends setup screen. It records that the screen was
 * shown, then completes the step.
 */
package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;

final class PykInviteClickListener implements View.OnClickListener
{
    final PykInviteFriendsActivity activity;
    PykInviteClickListener(PykInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the flag is saved before the step completes.
        Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_invite", true).commit();
        activity.completeStep();
    }
}
