/*
 * Handles the edit-message confirmation dialog: the dialog is dismissed on any button, and only
 * the positive one (-1, DialogInterface.BUTTON_POSITIVE) updates the message text in the
 * activity's conversation.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.model.Message2;
import com.melralin.util.CommonUtils;

final class UpdateMessageClickListener implements DialogInterface.OnClickListener {

   final PrivateConversationActivity activity;
   final Message2 message;


   UpdateMessageClickListener(PrivateConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      paramDialogInterface.dismiss();
      if(paramInt == -1) {
         CommonUtils.updateMessageText(this.message, this.activity.conversationUri);
      }
   }
}
