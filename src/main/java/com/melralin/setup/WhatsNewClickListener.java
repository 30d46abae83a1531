package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BetaStateManager;

/**
 * Listens for a click on the whats new button and continues
 * setup
 */
final class WhatsNewClickListener implements View.OnClickListener {
    final WhatsNewActivity activity;

    /**
     * Construct with the host activity
     * @param activity host activity
     */
    WhatsNewClickListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stores 7 as the seen version. SetupCompletionTask writes the same value, so change both
        // together.
        Alaskaki.getPreferences().edit().putInt("whats_new_version", 7).commit();

        final BetaStateManager state = Alaskaki.getSettings();

        // A skippable prompt completes the step directly. Otherwise the host's dialog is shown.
        if (state.hasShownContactUpload()) {
            activity.completeStep();
        } else {
            activity.dialog.show();
        }
    }
}
