package com.melralin.ui.activities;

import com.melralin.group.Group;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

/**
 * Keeps activity.canInvite in step with the group. The menu is invalidated only when the flag
 * changes, and only while pykState is YES; otherwise the flag is left as it was.
 */
final class ParticipantDetailsUpdateTask extends ObservableMonitor {
    final GroupParticipantDetailsActivity activity;

    @Override
    protected final void evaluate() throws ObservableException {

        final Group group = activity.groupInfoSource.get2();

        if (group != null
                    && group.pykState == TriState.YES) {
            // Either admin or owner rights enable the menu.
            final boolean enabled = group.isAdmin || group.isOwner;
            if (activity.canInvite != enabled) {
                activity.canInvite = enabled;
                activity.invalidateOptionsMenu();
            }
        }

    }

    ParticipantDetailsUpdateTask(final GroupParticipantDetailsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

}
