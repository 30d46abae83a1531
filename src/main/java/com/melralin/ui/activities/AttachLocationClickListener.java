/*
 * Handles a tap on the location quick-share action for one of two screens. The constructor used
 * sets exactly one of the two activity fields and leaves the other null, and onClick branches on
 * which one is set. The plain conversation path checks the outer-circle flag before sharing, while
 * the private path hands over to the activity's permission check.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.util.CommonUtils;

/**
 * Quick share location attach, for the private and the plain conversation screens.
 */
final class AttachLocationClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;
   final ConversationActivity conversation;


   AttachLocationClickListener(PrivateConversationActivity activity) {
      this.activity = activity;
      this.conversation = null;
   }

   AttachLocationClickListener(ConversationActivity activity) {
      this.activity = null;
      this.conversation = activity;
   }

   @Override
   public final void onClick(View paramView) {
      if (this.conversation != null) {
         AppLog.logGesture("quickshare attach location clicked", ConversationActivity.class);
         // Outer-circle contacts get a toast instead of a share, and the panel stays open in that
         // case.
         if(conversation.isOuterCircle.get()) {
            CommonUtils.showToast(conversation, conversation.getString(R.string.outer_circle_add_to_bbm_contacts_for_feature_toast));
         } else {
            conversation.shareLocation();
            conversation.inputPanel.closePanel();
         }
         return;
      }
      AppLog.logGesture("quickshare attach location clicked", PrivateConversationActivity.class);
      this.activity.checkLocationPermission();
   }
}
