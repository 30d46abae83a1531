/*
 * Resets the end-chat dialog's positive button label to end chat when the first radio option is
 * tapped.
 */
package com.melralin.util.chat;

import android.view.View;

import com.melralin.R;

final class EndChatButtonListener implements View.OnClickListener {
    final EndChatTask owner;

    EndChatButtonListener(EndChatTask ownerParam) {
        this.owner = ownerParam;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.setPositiveButtonRes(R.string.chats_end_chat);
    }
}
