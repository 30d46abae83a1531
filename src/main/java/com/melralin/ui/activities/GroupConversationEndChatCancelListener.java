/*
 * Left button of the end-chat dialog, which logs the tap and only dismisses the dialog, leaving
 * the conversation and the activity as they were.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class GroupConversationEndChatCancelListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;

    GroupConversationEndChatCancelListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppLog.logGesture("endchat Dialog LeftButton Clicked", GroupConversationActivity.class);
        dialoginterface.dismiss();
    }
}
