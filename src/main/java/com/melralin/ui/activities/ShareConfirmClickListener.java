/*
 * On the dialog's positive button, passes the stored message and the activity's conversation Uri
 * to CommonUtils.updateMessageText. Other buttons leave the message unchanged.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.model.Message2;
import com.melralin.util.CommonUtils;

final class ShareConfirmClickListener implements DialogInterface.OnClickListener {
    final Message2 val$conversation;
    final ConversationActivity activity;

    ShareConfirmClickListener(ConversationActivity activity, Message2 message2) {
        this.activity = activity;
        this.val$conversation = message2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 == DialogInterface.BUTTON_POSITIVE
        if (which == -1) {
            CommonUtils.updateMessageText(this.val$conversation, this.activity.conversationUri);
        }
    }
}
