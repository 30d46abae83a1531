package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ui.ProfileSaveCallback;

final class GroupConversationTouchListener extends ProfileSaveCallback {
    final GroupConversationActivity activity;

    GroupConversationTouchListener(GroupConversationActivity groupconversationactivity, View view) {
        super(view);
        activity = groupconversationactivity;
    }

    @Override
    public final void onDiscard() {
    }

    @Override
    public final void onSave() {
        // The sync key is recorded only when canSyncGroup allows it; discard does nothing.
        if (activity.canSyncGroup()) {
            Alaskaki.getGroupsModel().setSyncKey(activity.groupUri);
        }
    }

    @Override
    public final void onTap() {
        AppLog.logGesture("ListView tapped to dismiss keyboard", GroupConversationActivity.class);
        // A tap on the list closes the attachment panel.
        activity.panel.hideAttachment();
    }
}
