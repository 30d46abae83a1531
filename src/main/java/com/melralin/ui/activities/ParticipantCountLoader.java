/*
 * Counts the members of the activity's group by fetching the presence model's member list for the
 * group URI and returning its size, boxed as the computed value.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

final class ParticipantCountLoader extends Computed {
    final GroupParticipantDetailsActivity activity;

    @Override
    protected final Object compute() throws ObservableException {

        return ((List) Alaskaki.getPresenceModel().getGroupMembers(activity.groupUri).get2()).size();

    }

    ParticipantCountLoader(final GroupParticipantDetailsActivity activity) {
        this.activity = activity;
    }
}
