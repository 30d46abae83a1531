package com.melralin.ui.activities;

import android.content.DialogInterface;

/**
 * Positive button of the end-chat warning: ends the private chat, or the chat (leaves it, with several people).
 */
final class EndChatClickListener implements DialogInterface.OnClickListener {
    final PrivateConversationActivity activity;
    final ConversationActivity conversation;

    EndChatClickListener(PrivateConversationActivity activity) {
        this.activity = activity;
        this.conversation = null;
    }

    EndChatClickListener(ConversationActivity conversation) {
        this.activity = null;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.conversation != null) {
            ConversationActivity.endChat(this.conversation);
            return;
        }
        PrivateConversationActivity.endChat(this.activity);
    }
}
