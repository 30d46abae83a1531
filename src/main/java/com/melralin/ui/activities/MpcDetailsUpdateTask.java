/*
 * Re-evaluates MpcDetailsActivity's state whenever its participants loader changes. A new,
 * non-empty owner URI is stored as selectedUri, and the participant list is re-sorted and redrawn.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.ChatParticipantUtils;

import java.util.Collections;

final class MpcDetailsUpdateTask extends ObservableMonitor {
    final MpcDetailsActivity activity;

    MpcDetailsUpdateTask(MpcDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (activity.participantsLoader.get() != null) {
            String ownerUri = activity.participantsLoader.get().ownerUri;
            // An empty owner URI, or one that isDifferent finds unchanged, leaves selectedUri and
            // the list untouched.
            if (!TextUtils.isEmpty(ownerUri) && ChatParticipantUtils
                    .isDifferent(activity.selectedUri, ownerUri)) {
                activity.selectedUri = ownerUri;
                if(activity.participantAdapter != null) {
                    ParticipantAdapter adapter = activity.participantAdapter;
                    // Sorts the adapter's list in place with its name comparator and then redraws
                    // every row.
                    Collections.sort(adapter.participants, adapter.comparator);
                    adapter.notifyDataSetChanged();
                }
            }
            // Updated on every pass where the loader has a value, even when the owner has not
            // changed.
            activity.isMpcOwner = activity.participantsLoader.get().guarded;
        }
    }
}
