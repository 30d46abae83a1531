package com.melralin.util.briroto;

import android.Manifest;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageType;
import com.melralin.util.ObjectUtils;
import com.melralin.util.ObservableList;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the tracker's pending id list and its activeFlag and hasOthers values.
 */
final class LocationPoller extends ObservableMonitor {
    final ConversationLocationTracker tracker;

    LocationPoller(ConversationLocationTracker c) {
        super((byte) 0);

        tracker = c;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final boolean hasCoarseLocationPermission = PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        // Without permission nothing is published, and earlier values stay.
        if (!hasCoarseLocationPermission) return;

        // Figure out which message ids are actually
        // valid location entries.
        final List<String> list = new ArrayList<>();


        for (final String id : tracker.ids.getItems()) {
            // A non-numeric id is looked up as message 0.
            long messageId = 0;
            try {
                messageId = Long.parseLong(id);
            }
            catch (NumberFormatException nfe) {

            }
            final Message2 message = tracker.session.getCachedMessage(tracker.conversationKey, messageId);
            if (message.trustLevel == TriState.MAYBE) {
                // wait for trusted
                list.add(id);
                continue;
            }

            if (message.type != MessageType.TextWithContext) {
                // not a location message, drop it
                continue;
            }

            final Message3 context = tracker.session.getTextMessageContext(message.textMessageContextId);

            if (context.status == TriState.MAYBE) {
                // wait for trusted
                list.add(id);
                continue;
            }

            final String provider = BrirotoHelper.providerId(context);
            // An empty provider id means the location is not from Briroto, so the id is dropped.
            if (provider.equals("") == false) {
                // look up (and start tracking) the location state for this provider id

                final ObservableValue<LocationState> state = BrirotoLocationCache.getState(provider);
                final LocationState snapshot = state.get2();

                // A state that is not yet confirmed, such as a new MAYBE entry, keeps the id
                // pending.
                if (snapshot.status != TriState.YES) {
                    // not confirmed yet, check again later
                    list.add(id);
                    continue;
                }
                else {
                    // store it
                    tracker.states.put(message.senderUri, BrirotoLocationCache.getState(provider));
                    continue;
                }
            }
        }

        // Only apply the results if they changed
        if (!list.equals(tracker.ids.getItems())) {
            final ObservableList<String> ids = tracker.ids;
            Preconditions.checkNotNull(list);
            if (!ObjectUtils.objectsEqual(ids.items, list)) {
                // The list is swapped whole and observers are notified only when it differs.
                ids.items = list;
                ids.dispatchChanged();
            }
        }

        // See if we have any other location states.
        boolean others = false;
        boolean active = false;

        for (final String key : tracker.states.keySet()) {
            final ObservableValue<LocationState> state = tracker.states.get(key);
            final LocationState snap = state.get2();

            // Only confirmed states whose ended field is false count toward both flags.
            if (snap.status == TriState.YES && snap.ended == false) {
                active = true;

                // others becomes true only when a counted state belongs to someone other than the
                // current user.
                final boolean someoneElse = !TextUtils.equals(key, Alaskaki.getAdsModel().getCurrentUserUri());
                others = others || someoneElse;
            }
        }

        tracker.activeFlag.setValue(active);
        tracker.hasOthers.setValue(others);
    }
}
