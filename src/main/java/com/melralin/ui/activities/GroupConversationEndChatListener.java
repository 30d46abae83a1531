/*
 * Right button of the end-chat dialog, which sends an end-chat request for the activity's
 * conversationUri, then dismisses the dialog and finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

final class GroupConversationEndChatListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;

    GroupConversationEndChatListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppLog.logGesture("endchat Dialog RightButton Clicked", GroupConversationActivity.class);
        ((GroupService) Alaskaki.getGroupsModel()).send(GroupsSupport.endChat(activity.conversationUri));
        // The dialog is dismissed before the activity finishes, so it does not stay attached to a
        // closing window.
        dialoginterface.dismiss();
        activity.finish();
    }
}
