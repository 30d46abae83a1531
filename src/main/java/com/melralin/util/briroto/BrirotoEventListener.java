package com.melralin.util.briroto;

import com.melralin.AppLog;
import com.melralin.util.MutableValue;
import com.melralin.util.TriState;
import com.briroto.android.a.af;
import com.briroto.android.a.al;
import com.briroto.android.a.an;
import com.briroto.android.a.n;

/**
 * One listener serves both the app and single tickets. what selects the event source, and fields
 * is a bit mask tested bit by bit.
 */
final class BrirotoEventListener implements com.briroto.android.a.j {
        final BrirotoLocationCache cache;

        BrirotoEventListener(final BrirotoLocationCache cache) {
            this.cache = cache;
        }

        @Override
        public final void a(final n briroto,
                                  final int what,
                                  final int fields,
                                  final Object context) {
            if (1 == what) {
                // Bit 0x400000 on what 1 means context is an an. The listener moves to the object
                // briroto.a(ir) returns, and one pending id is settled.
                if ((0x400000 & fields) != 0) {
                    AppLog.logDebug("GE.events %d", fields);
                    an ir = (an) context;
                    briroto.a(ir).a(cache.listener);
                    cache.pendingCount--;
                }
            } else if (4 == what) {
                if ((fields & 2) != 0) {
                    // Stop listening to the ticket and publish it as ended.
                    final af share = (af) context;
                    // The listener is detached before the state is published, so later changes on
                    // this ticket are not followed.
                    share.b(cache.listener);

                    final String name = cache.resolveName(share);

                    final MutableValue<LocationState> oldState = cache.entries.get(name);
                    if (oldState != null) {
                        LocationState newState;
                        if (share == null) {
                            newState = new LocationState();
                            newState.status = TriState.NO;
                        } else {
                            newState = new LocationState(share, name);
                        }

                        // ended is forced true here, whatever the ticket reports.
                        newState.ended = true;
                        oldState.setValue(newState);
                    }
                }

                // This also runs after the block above. A mask carrying bit 2 together with 0x10
                // or 0x4000 therefore overwrites the forced ended flag with the ticket's own
                // value.
                if ((fields & 0x10) != 0 || (fields & 0x4000) != 0) {
                    final af share = (af) context;

                    final String name = cache.resolveName(share);
                    cache.updateState(name, share);
                }
            } else if (2 == what) {
                af tkt;
                if ((fields & 1) != 0) {
                    AppLog.logDebug("GE.events %d", fields);
                    // Here context is the ticket id. The state is updated even when the ticket is
                    // missing, which publishes NO.
                    final String ticketId = (String) context;

                    // Locate the ticket.
                    tkt = briroto.v().c(ticketId);
                    if (tkt != null) {
                        // Hook listener.
                        tkt.a(cache.listener);

                        // Look up the entry for this ID and remove it from the list again.
                        final al entry = briroto.v().b(ticketId);
                        briroto.v().a(entry);
                    }

                    cache.updateState(ticketId, tkt);
                }
            }

            // Checked after every event: once nothing is pending, the app listener is removed.
            if (cache.pendingCount == 0 && cache.listening) {
                cache.app.removeListener(cache.listener);
                cache.listening = false;
            }
        }
    }
