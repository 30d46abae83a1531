/*
 * Sets the private conversation's lower panel to keyboard mode when run; a null input panel, as
 * before setup, turns it into a no-op.
 */
package com.melralin.ui.activities;

import com.melralin.ui.LowerPanelMode;

final class KeyboardPanelRunnable implements Runnable {

   final PrivateConversationActivity activity;


   KeyboardPanelRunnable(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(this.activity.inputPanel != null) {
         this.activity.inputPanel.setLowerPanel(LowerPanelMode.Keyboard);
      }

   }
}
