/*
 * Monitor that stores the value from the presence model's state into the activity's maxCount field
 * every time it is evaluated.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Copies the presence state's value into activity.maxCount each time it is evaluated.
 */
final class GroupInviteIdTask extends ObservableMonitor {

    final ReceivedPendingGroupInviteActivity activity;

    GroupInviteIdTask(final ReceivedPendingGroupInviteActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // If get2() throws, the exception leaves evaluate before the assignment, so maxCount keeps
        // its previous value.
        activity.maxCount = Alaskaki.getPresenceModel().getPresenceState().get2();
    }
}
