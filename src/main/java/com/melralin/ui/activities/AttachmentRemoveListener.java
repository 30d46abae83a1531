/*
 * Removes the private conversation's current attachment on click through the activity's static
 * deleteAttachment helper.
 */
package com.melralin.ui.activities;

import android.view.View;

final class AttachmentRemoveListener implements View.OnClickListener {

   final PrivateConversationActivity activity;


   AttachmentRemoveListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View paramView) {
      PrivateConversationActivity.deleteAttachment(this.activity);
   }
}
