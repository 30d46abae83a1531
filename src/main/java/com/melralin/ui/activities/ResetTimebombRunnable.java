/*
 * Returns the input panel's timebomb state to NoValueSet, passing -1 as the second
 * setTimebombState argument like the other callers shown.
 */
package com.melralin.ui.activities;

import com.melralin.ui.TimebombState;

final class ResetTimebombRunnable implements Runnable {

   final PrivateConversationActivity activity;


   ResetTimebombRunnable(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
   }
}
