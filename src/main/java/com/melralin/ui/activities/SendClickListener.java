/*
 * Sends the composed message when the send button is clicked, through the same static helper that
 * the input panel's onSend uses.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;

   SendClickListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PrivateConversationActivity.sendComposedMessage(this.activity);
   }
}
