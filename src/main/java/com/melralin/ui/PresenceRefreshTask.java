/*
 * Condition monitor for ContactStatusActionBar that completes at once when refresh is disabled.
 * Otherwise it waits until the loaded contact has a non-empty uri, then reports that uri through
 * onStatusUpdated.
 */
package com.melralin.ui;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class PresenceRefreshTask extends ConditionMonitor
{
    final ContactStatusActionBar owner;

    PresenceRefreshTask(ContactStatusActionBar owner) { super(); this.owner = owner; }

    @Override
    protected final boolean checkDone() throws ObservableException {
        if (!owner.refreshEnabled) {
            return true;
        } else {
            final String primaryParticipantId = owner.contactLoader.get().uri;
            // Returning false keeps the condition unmet while the uri is still empty.
            if (primaryParticipantId.isEmpty()) {
                return false;
            } else {
                owner.onStatusUpdated(primaryParticipantId);
                return true;
            }
        }
    }
}
