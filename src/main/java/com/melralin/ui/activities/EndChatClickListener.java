package com.melralin.ui.activities;

import android.content.DialogInterface;

/**
 * Positive button of the end-chat warning: ends the private chat.
 */
final class EndChatClickListener implements DialogInterface.OnClickListener {
    final PrivateConversationActivity activity;

    EndChatClickListener(PrivateConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrivateConversationActivity.endChat(this.activity);
    }
}
