/*
 * Switches the lower panel to keyboard mode, and does nothing when the activity has no lower
 * panel.
 */
package com.melralin.ui.activities;

import com.melralin.ui.LowerPanelMode;

final class ShowKeyboardRunnable implements Runnable {
    final ConversationActivity activity;
    
    ShowKeyboardRunnable(ConversationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.lowerPanel != null) {
            activity.lowerPanel.setLowerPanel(LowerPanelMode.Keyboard);
        }
    }
}
