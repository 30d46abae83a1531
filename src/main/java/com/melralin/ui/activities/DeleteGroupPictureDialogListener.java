/*
 * Confirmation handler for deleting a group picture message. On the positive button it reads the
 * dialog's remote-delete checkbox. If that box is checked, it first sends a picture request for
 * the message's pictureUri, and it then sends the delete request for the message itself.
 */
package com.melralin.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.Message2;
import com.melralin.ui.views.SettingCompoundButton;

final class DeleteGroupPictureDialogListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    final Message2 message;

    DeleteGroupPictureDialogListener(GroupConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      // Other buttons do nothing here, and this code does not dismiss the dialog.
      if (which == DialogInterface.BUTTON_POSITIVE && dialog instanceof Dialog) {
        View checkBoxView =
            ((Dialog)dialog).findViewById(R.id.group_picture_delete_remote);
        // A missing view, or one that is not a SettingCompoundButton, counts as unchecked, so only
        // the message is deleted.
        boolean remote =
            (checkBoxView instanceof SettingCompoundButton) &&
                ((SettingCompoundButton)checkBoxView).isChecked();
        if (remote) {
          ((GroupService) Alaskaki.getPresenceModel()).send(
              GroupsSupport.groupPictureRequest(false, message.pictureUri));
        }
        ((GroupService) Alaskaki.getPresenceModel()).send(
            GroupsSupport.deleteMessageRequest(activity.conversationUri, message.messageKey));
      }
    }
  }
