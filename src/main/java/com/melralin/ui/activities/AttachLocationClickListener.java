package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class AttachLocationClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;


   AttachLocationClickListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * Logs the quick share gesture before delegating to the activity's attachLocation.
    */
   @Override
   public final void onClick(View paramView) {
      AppLog.logGesture("quickshare attach location clicked", PrivateConversationActivity.class);
      this.activity.attachLocation();
   }
}
