/*
 * Clears the lower panel's timebomb setting by setting TimebombState.NoValueSet with a value of
 * -1, and skips the call when the panel is null.
 */
package com.melralin.ui.activities;

import com.melralin.ui.TimebombState;

final class ResetLowerPanelRunnable implements Runnable {
    final ConversationActivity activity;
    
    ResetLowerPanelRunnable(ConversationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.lowerPanel != null) {
            activity.lowerPanel.setTimebombState(TimebombState.NoValueSet, -1);
        }
    }
}
