/*
 * Sends the first 2000 characters of a long text when the positive button of the truncation dialog
 * is pressed; any other button sends nothing.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class TruncatedSendClickListener implements DialogInterface.OnClickListener {

   final PrivateConversationActivity activity;
   final String text;


   TruncatedSendClickListener(PrivateConversationActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(which == -1) {
         // text must be at least 2000 characters long, or substring throws.
         String truncated = this.text.substring(0, 2000);
         PrivateConversationActivity.sendPlainText(this.activity, truncated);
      }

   }
}
