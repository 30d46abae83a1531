/*
 * Computes the presence model's group for the activity's memberGroupUri as an observable value.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

/**
 * Computes the participant for activity.memberGroupUri from the state holder.
 */
final class ParticipantDetailsLoader extends Computed {
    final GroupParticipantDetailsActivity activity;

    @Override
    protected final Object compute() throws ObservableException {

        return Alaskaki.getPresenceModel().getGroup(activity.memberGroupUri);

    }

    ParticipantDetailsLoader(final GroupParticipantDetailsActivity activity) {
        // Unlike ParticipantCountLoader, this loader passes a byte 0 to its base constructor.
        super((byte) 0);
        this.activity = activity;
    }

}
