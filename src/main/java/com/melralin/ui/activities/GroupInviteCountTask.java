/*
 * Computes a count for the pending group invite screen by querying groups through the activity's
 * inviteRepo group service and taking the size of what get2() returns; any ObservableException
 * from the query propagates to the caller.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class GroupInviteCountTask extends Computed<Integer> {

    final ReceivedPendingGroupInviteActivity activity;

    GroupInviteCountTask(final ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Integer compute() throws ObservableException {
        return activity.inviteRepo.groupService.queryGroups().get2().size();
    }
}
