/*
 * Tracks scrolling of the conversation list. When scrolling stops after it had started, it records
 * the group's sync key if canSyncGroup allows it.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;

final class GroupConversationScrollListener extends android.support.v7.widget.eo {
    final GroupConversationActivity activity;

    GroupConversationScrollListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void a(int i) {
        // A value of 1 sets scrolling, 0 clears it after the sync check, and any other value
        // leaves the flag unchanged.
        if (i == 1) {
            activity.scrolling = true;
        } else if (i == 0) {
            if (activity.scrolling && activity.canSyncGroup()) {
                Alaskaki.getGroupsModel().setSyncKey(activity.groupUri);
            }
            activity.scrolling = false;
            return;
        }
    }
}
