/*
 * Dialog click handler holding a flag and a text. The positive button (-1) passes the flag and the
 * text's first 2000 characters to ConversationActivity.access$6100; any other button does nothing.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class TruncatedTextConfirmListener implements DialogInterface.OnClickListener {
    final ConversationActivity activity;
    final boolean flag;
    final String text;

    TruncatedTextConfirmListener(ConversationActivity conversationActivity, boolean z, String str) {
        this.activity = conversationActivity;
        this.flag = z;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -1:
                // The text must hold at least 2000 characters, or substring throws. The cut
                // matches the 2000 default maxLength set in ParticipantsRefresher.
                ConversationActivity.access$6100(this.activity, this.flag, this.text.substring(0, 2000));
                return;
            default:
                return;
        }
    }
}
