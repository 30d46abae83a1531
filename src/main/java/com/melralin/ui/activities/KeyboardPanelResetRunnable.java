/*
 * Switches the private conversation's lower panel back to the keyboard when run, and does nothing
 * if the input panel has not been created yet.
 */
package com.melralin.ui.activities;

import com.melralin.ui.LowerPanelMode;

final class KeyboardPanelResetRunnable implements Runnable {

   final PrivateConversationActivity activity;


   KeyboardPanelResetRunnable(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(this.activity.inputPanel != null) {
         this.activity.inputPanel.setLowerPanel(LowerPanelMode.Keyboard);
      }

   }
}
