/*
 * Button handler for a leave-confirmation dialog with a checkbox in a private conversation. If the
 * dialog's first checkbox is ticked, it records in settings that the back-out alert should stay
 * hidden. In every case it then force-finishes the conversation.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;

/**
 * Listener for the button of a confirmation dialog with a checkbox
 */
final class LeaveConfirmListener implements DialogInterface.OnClickListener {

    final CustomInfoCheckboxDialog dialog;
    final PrivateConversationActivity conversation;

    LeaveConfirmListener(PrivateConversationActivity conversation,
                         CustomInfoCheckboxDialog dialog) {
        super();
        this.conversation = conversation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the checkbox dialog held by the listener, not the DialogInterface
        // parameter that has the same name.
        if (this.dialog.isFirstChecked()) {
            Alaskaki.getSettings()
                    .markPrivateChatBackoutAlertHidden();
        }

        // Do the actual back action
        PrivateConversationActivity.forceFinish(conversation);
    }
}
