/*
 * Handles the delete-message confirmation dialog: the dialog is dismissed on any button, and only
 * the positive button registers a delete request for this message in the activity's conversation.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class DeleteMessageClickListener implements DialogInterface.OnClickListener {

   final PrivateConversationActivity activity;
   final Message2 message;


   DeleteMessageClickListener(PrivateConversationActivity privateConversationActivity, Message2 message) {
      this.activity = privateConversationActivity;
      this.message = message;
   }

   @Override
   public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      paramDialogInterface.dismiss();
      // -1 is DialogInterface.BUTTON_POSITIVE; the other buttons only close the dialog.
      if(paramInt == -1) {
         ((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.deleteMessage(this.activity.conversationUri, this.message.messageId));
      }
   }
}
