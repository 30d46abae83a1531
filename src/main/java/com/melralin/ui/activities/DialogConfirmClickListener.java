/*
 * Handles a message-deletion dialog. When the positive button is pressed, it passes the result of
 * MessageFactory.deleteMessage for the stored message's id in the activity's conversation to
 * register on Alaskaki.getAdsModel(). Any other button does nothing.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final Message2 val$conversation;
    final ConversationActivity activity;

    DialogConfirmClickListener(ConversationActivity activity, Message2 message2) {
        this.activity = activity;
        this.val$conversation = message2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 == DialogInterface.BUTTON_POSITIVE
        if (which == -1) {
            Alaskaki.getAdsModel().register(MessageFactory.deleteMessage(this.activity.conversationUri, this.val$conversation.messageId));
        }
    }
}
