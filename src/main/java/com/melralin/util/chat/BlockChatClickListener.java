/*
 * Toggles the leave-chat dialog between its block and leave wording when the block checkbox is
 * tapped, rewriting the info text and the positive button label on the owning EndChatTask's
 * dialog.
 */
package com.melralin.util.chat;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;

final class BlockChatClickListener implements View.OnClickListener {
    final EndChatTask owner;

    BlockChatClickListener(EndChatTask ownerParam) {
        this.owner = ownerParam;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox state is read after the tap, so checked means the user now wants to block
        // the chat.
        if (this.owner.dialog.isCheckBoxChecked()) {
            this.owner.dialog.setInfoRes(R.string.conversation_activity_block_chat_warning_message);
            this.owner.dialog.setPositiveButtonRes(R.string.slide_menu_block_chat);
            return;
        }
        this.owner.dialog.setInfo(Alaskaki.getInstance().getResources().getString(R.string.conversation_activity_leave_chat_warning_message));
        this.owner.dialog.setPositiveButtonRes(R.string.chats_leave_chat);
    }
}
