/*
 * Looks up the chat activity's group in the app-wide groups model and yields Boolean true only
 * when that group's loaded state is YES.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.group.Group;
import com.melralin.util.TriState;

/**
 * True once the group of the chat has loaded.
 */
final class GroupLoadedCheck extends Computed {
    final GroupConversationActivity activity;

    GroupLoadedCheck(GroupConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        Group group = Alaskaki.getGroupsModel().getGroup(this.activity.groupUri);
        // Any loaded value other than YES gives false.
        return Boolean.valueOf(group.loaded == TriState.YES);
    }
}
