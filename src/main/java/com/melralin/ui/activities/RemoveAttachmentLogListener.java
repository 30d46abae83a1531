/*
 * Logs the remove-attachment gesture first, then deletes the private conversation's current
 * attachment through the activity's static helper.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class RemoveAttachmentLogListener implements View.OnClickListener {

   final PrivateConversationActivity activity;


   RemoveAttachmentLogListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View paramView) {
      AppLog.logGesture("mAttachmentView RemoveAttachment Clicked", PrivateConversationActivity.class);
      PrivateConversationActivity.deleteAttachment(this.activity);
   }
}
