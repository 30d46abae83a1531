/*
 * An observer that ParticipantAdapter registers on its participant source: each invalidation
 * rebuilds the filtered, sorted list and then redraws every row.
 */
package com.melralin.ui.activities;

import com.melralin.async.Observer;

final class ParticipantChangeListener implements Observer {

    final ParticipantAdapter adapter;

    ParticipantChangeListener(ParticipantAdapter participantAdapter) {
        adapter = participantAdapter;
    }

    @Override
    public final void onInvalidated() {
        adapter.rebuildParticipants();
        adapter.notifyDataSetChanged();
    }
}
