/*
 * Condition monitor started by a tap on the contact action bar. It stays unmet while the loaded
 * contact's uri is empty; once the uri is set, it passes it to onStatusUpdated and completes.
 * Unlike PresenceRefreshTask, it ignores refreshEnabled.
 */
package com.melralin.ui;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class StatusRefreshTask extends ConditionMonitor
{
    final ContactStatusActionBar owner;

    StatusRefreshTask(ContactStatusActionBar owner) { super(); this.owner = owner; }

    @Override
    protected final boolean checkDone() throws ObservableException {
        final String primaryParticipantId = owner.contactLoader.get().uri;
        if (primaryParticipantId.isEmpty()) {
            return false;
        } else {
            owner.onStatusUpdated(primaryParticipantId);
            return true;
        }
    }
}
