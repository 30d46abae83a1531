/*
 * Handles the continue button on the add-friends setup screen. It records that the screen was
 * shown, then completes the step.
 */
package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;

final class PykAddFriendsClickListener implements View.OnClickListener
{
    final PykAddFriendsActivity activity;
    PykAddFriendsClickListener(PykAddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the flag is saved before the step completes.
        Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_add", true).commit();
        activity.completeStep();
    }
}
