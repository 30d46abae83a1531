/*
 * Dialog handler that recalls a sent message. The dialog is dismissed for any button, and only the
 * positive button sends a recall request for the message key in the activity's conversation. The
 * localized recalled-message text goes with the request, which is sent through the app models'
 * group service rather than the presence model.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.Message2;

final class RecallMessageDialogListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    final Message2 message;

    RecallMessageDialogListener(GroupConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if (which == DialogInterface.BUTTON_POSITIVE) {
        ((GroupService) Alaskaki.getAppModels().groupService).send(
                GroupsSupport.recallMessageRequest(
                        Alaskaki.getInstance().getString(R.string.conversation_message_recalled),
                        activity.conversationUri, message.messageKey));
      }
    }
  }
