/*
 * Observable monitor that re-reads the group from the presence model on each evaluation and stores
 * it on the settings activity. Once the group has loaded, it syncs the notification switch and
 * refreshes the settings views.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class GroupSettingsLoadTask extends ObservableMonitor {
    GroupSettingsLoadTask(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.melralin.async.ObservableMonitor
    protected final void evaluate() throws ObservableException {
        activity.groupState = Alaskaki.getPresenceModel().getGroup(activity.groupUri);
        // Until loaded is YES, only groupState changes and the views keep their previous values.
        if (activity.groupState.loaded == TriState.YES) {
            if (activity.notificationToggle != null) {
                activity.notificationToggle.setChecked(activity.groupState.notificationsEnabled);
            }
            GroupSettingsActivity.updateSettingsViews(activity);
        }
    }

    final GroupSettingsActivity activity;
}
