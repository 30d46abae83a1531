/*
 * Shows the enable-location dialog for the private conversation. Its button listener receives this
 * runnable so it can reach the activity and set locationPending.
 */
package com.melralin.ui.activities;

import com.melralin.util.LocationUtil;

final class EnableLocationRunnable implements Runnable {

   final PrivateConversationActivity activity;


   EnableLocationRunnable(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LocationUtil.showEnableLocationDialog(this.activity, new EnableLocationClickListener(this));
   }
}
