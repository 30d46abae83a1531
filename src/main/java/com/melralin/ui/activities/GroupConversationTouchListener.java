/*
 * Touch handler on the conversation list. A tap closes the attachment area of the input panel, and
 * a release may record the group's sync key.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ui.TapGestureTouchListener;

final class GroupConversationTouchListener extends TapGestureTouchListener {
    final GroupConversationActivity activity;

    GroupConversationTouchListener(GroupConversationActivity groupconversationactivity, View view) {
        super(view);
        activity = groupconversationactivity;
    }

    @Override
    public final void onPress() {
    }

    @Override
    public final void onRelease() {
        // The sync key is recorded only when canSyncGroup allows it; a press does nothing.
        if (activity.canSyncGroup()) {
            Alaskaki.getGroupsModel().setSyncKey(activity.groupUri);
        }
    }

    @Override
    public final void onTap() {
        AppLog.logGesture("ListView tapped to dismiss keyboard", GroupConversationActivity.class);
        // This runs on every tap, whatever canSyncGroup returns, and it expects panel to be set by
        // then.
        activity.panel.hideAttachment();
    }
}
