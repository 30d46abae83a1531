/*
 * Dialog button handler that deletes one message from the activity's conversation. Every button
 * dismisses the dialog. Only the positive button sends a delete request, built from the
 * conversation uri and the message key, through the presence model cast to GroupService.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.Message2;

final class DeleteConversationDialogListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    final Message2 message;

    DeleteConversationDialogListener(GroupConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if (which == DialogInterface.BUTTON_POSITIVE) {
        ((GroupService) Alaskaki.getPresenceModel()).send(
            GroupsSupport.deleteMessageRequest(activity.conversationUri, message.messageKey));
      }
    }
  }
