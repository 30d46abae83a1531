/*
 * Process-wide cache of LocationState values keyed by id, each wrapped in a MutableValue so
 * holders see later updates. getState creates the singleton lazily and hands out uncached
 * placeholders when there is no coarse-location permission or no session. Otherwise it builds the
 * first state from an af found through v() or w() and hooks the shared listener to it. When no af
 * is found, it registers that listener with BrirotoManager and counts the id as pending.
 * BrirotoEventListener then uses resolveName and updateState to publish fresh states, and
 * unregisters once pendingCount is back to 0.
 */
package com.melralin.util.briroto;

import android.Manifest;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BrirotoManager;
import com.melralin.async.ObservableValue;
import com.melralin.util.MutableValue;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TriState;
import com.briroto.android.a.af;
import com.briroto.android.a.al;
import com.briroto.android.a.k;
import com.briroto.android.a.n;
import com.briroto.android.a.w;
import com.google.common.collect.MapMaker;

import java.util.Iterator;
import java.util.Map;

public final class BrirotoLocationCache {
    private static BrirotoLocationCache instance;
    /**
     * Values are held weakly, so an entry vanishes once nobody keeps its MutableValue; a later
     * getState for that id builds a new one.
     */
    final Map<String, MutableValue<LocationState>> entries = new MapMaker().weakValues().concurrencyLevel(1).makeMap();
    final BrirotoManager app;
    final com.briroto.android.a.j listener;
    /**
     * listening and pendingCount together make sure the listener is added to BrirotoManager only
     * once, however many ids are pending.
     */
    boolean listening;
    int pendingCount = 0;

    private BrirotoLocationCache(BrirotoManager app_) {
        listener = new BrirotoEventListener(this);
        app = app_;
        listening = false;
    }

    public static ObservableValue<LocationState> getState(String id) {
        if (instance == null) {
            instance = new BrirotoLocationCache(BrirotoManager.getInstance());
        }

        BrirotoLocationCache cache = instance;

        final boolean hasCoarseLocationPermission = PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasCoarseLocationPermission) {
            // Without location permission only a placeholder state is handed out.
            return new MutableValue<>(new LocationState((byte) 0));
        }

        MutableValue<LocationState> ret = cache.entries.get(id);

        // Create new.
        if (ret == null) {
            n session = cache.app.briroto;

            // No session yet: hand out a placeholder that is not cached.
            if (session == null) {
                return new MutableValue<>(new LocationState((byte) 0));
            }

            af share = session.v().c(id);
            if (share == null) {
                share = session.w().b(id);
            }

            LocationState state;
            // The default state has status MAYBE, so LocationPoller keeps re-checking the message.
            if (share == null) {
                state = new LocationState();
            } else {
                state = new LocationState(share, id);

                // Hook listener to the ticket.
                share.a(cache.listener);

                // Look up the entry for this ID and remove it from the list again.
                al entry = session.v().b(id);
                session.v().a(entry);
            }

            ret = new MutableValue<>(state);
            cache.entries.put(id, ret);

            // The count rises once per id that misses; while the entry stays cached, repeat calls
            // return it without counting again.
            if (share == null) {
                if (!cache.listening) {
                    cache.listening = true;
                    cache.app.addListener(cache.listener);
                }
                cache.pendingCount++;

                final k thing;
                if (cache.app.briroto != null) {
                    thing = cache.app.briroto.a(id);
                } else {
                    thing = null;
                }
                if (thing != null) {
                    thing.a(cache.listener);
                }
            }
        }

        return ret;
    }

    // Returns the newest non-empty name on the ticket, else the cached key whose state holds this ticket's ID.
    final String resolveName(af ticket) {
        String name = "";

        // Scans k() from the last index down, so the highest index with a non-empty h() wins:
        // names "", "a", "" at indexes 0 to 2 yield "a".
        for (int i = ticket.k().a() - 1; i >= 0; i--) {
            w entry = ticket.k().a(i);

            name = entry.h();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        // Keys and values come from two iterators stepped together, which relies on both views
        // iterating in the same order. When nothing matches, "" is returned.
        Iterator<Map.Entry<String, MutableValue<LocationState>>> itr_ = entries.entrySet().iterator();
        Iterator<String> it_ = entries.keySet().iterator();
        while (itr_.hasNext()) {
            name = it_.next();
            MutableValue<LocationState> state = itr_.next().getValue();

            if (state.get2().ticketId.equals(ticket.a())) {
                return name;
            }
        }

        return "";
    }

    final void updateState(String name, af ticket) {
        MutableValue<LocationState> oldState = entries.get(name);
        // Ids no longer cached, including ones the weak map dropped, are ignored.
        if (oldState == null) {
            return;
        }

        LocationState newState; 
        // A null ticket is published with status NO instead of the MAYBE default; LocationPoller
        // still only counts YES.
        if (ticket == null) {
            newState = new LocationState();
            newState.status = TriState.NO;
        } else {
            newState = new LocationState(ticket, name);
        }

        oldState.setValue(newState);
    }
}
