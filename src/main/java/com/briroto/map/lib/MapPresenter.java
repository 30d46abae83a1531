/*
 * Keeps the map view in step with briroto state. updateMarkers walks the markers list and resolves
 * an invite and a ticket for each entry. It then picks a marker image and, through controller,
 * adds the marker and, when the flag asks, the route. The j callback a dispatches on event type
 * and flag bits: it passes this presenter to objects' a or b methods, shows a ticket, or triggers
 * a full refresh. account and markers are assigned from outside and must be set before
 * updateMarkers runs.
 */
package com.briroto.map.lib;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BrirotoManager;
import com.melralin.bridge.MapDelegate;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.activities.BrirotoViewerParams;
import com.briroto.android.a.af;
import com.briroto.android.a.ah;
import com.briroto.android.a.al;
import com.briroto.android.a.j;
import com.briroto.android.a.n;
import com.briroto.android.b.h;
import com.briroto.android.b.i;

import java.util.List;

public final class MapPresenter implements j {
    public List<BrirotoViewerParams> markers;
    Conversation account;
    MapContext controller = null;
    String pendingTicketId = null;

    public MapPresenter(MapDelegate map, Context context) {
        controller = new MapContext(map, context);
    }

    /**
     * Does nothing when briroto is null; otherwise markers must be non-null. Entries that lack
     * either an invite or a ticket are skipped.
     */
    public final void updateMarkers(n briroto, int flags) {
        if (briroto != null) {
            for (BrirotoViewerParams arg : markers) {
                af temp;
                al invite;
                // Two lookups: when briroto.w().b finds the value, the invite comes from
                // briroto.v().a() and its ticket from f(). Otherwise both come from the manager's
                // shared briroto, looked up by value.
                if (briroto.w().b(arg.value) != null) {
                    invite = briroto.v().a();
                    temp = invite.f();
                } else {
                    invite = BrirotoManager.getInstance().briroto.v().b(arg.value);
                    temp = BrirotoManager.getInstance().briroto.v().c(arg.value);
                }

                if (invite != null && temp != null) {
                    MapContext context = this.controller;
                    List<BrirotoViewerParams> value = this.markers;
                    Conversation option = this.account;
                    h<i> sequence = temp.r().b();

                    // An entry whose sequence reports a() of 0 adds no marker.
                    if (sequence.a() != 0) {
                        int image = -1;
                        // A true b() gives the outgoing image and a non-conference account gives
                        // the incoming one; otherwise a category image is used, and the image
                        // stays -1 when no key matches. account must be non-null once b() is
                        // false.
                        if (invite.b()) {
                            image = ActivityTheme.OUTGOING.image;
                        } else if (!option.conference) {
                            image = ActivityTheme.INCOMING.image;
                        } else {
                            // Use the key of the last marker whose ticket is this invite.
                            String id = null;
                            // Compares by identity and the last match wins: if entries k1 and k2
                            // both resolve to this invite, id ends as k2.
                            for (BrirotoViewerParams param : value) {
                                if (invite == BrirotoManager.getInstance().briroto.v().b(param.value)) {
                                    id = param.key;
                                }
                            }
                            if (id != null) {
                                image = Alaskaki.getAppModels().getCategoryResolver().resolve(id).image;
                            }
                        }
                        String itemId = temp.f();
                        context.mapView.addMarker(sequence, itemId, image, invite);
                        // Bit 0x08 of the flags argument (Map.flags when called from Map.refresh)
                        // adds the ticket's route under the same item id.
                        if ((flags & 0x08) != 0) {
                            ah route = temp.r();
                            context.mapView.drawRoute(route, itemId);
                        }
                    }

                    // Runs for each entry that has both an invite and a ticket, even when no
                    // marker was added.
                    if (pendingTicketId != null) {
                        String ticketId = pendingTicketId;
                        controller.mapView.moveToMarker(ticketId);
                    }
                }
            }
        }
    }

    public final void showTicket(al invite, boolean enabled) {
        controller.mapView.focusOnTicket(invite, enabled);
    }

    @Override
    public final void a(n briroto, int type, int flags, Object object) {
        if (1 == type) {
            // The checks are ordered, so with both 0x2000 and 0x4000 set only the first branch
            // runs; the same precedence holds for 0x02, 0x04 and 0x08 under type 3.
            if ((flags & 0x2000) != 0) {
                // Listen to the item and its ticket, then show it.
                al incomingTicketItem = (al) object;
                incomingTicketItem.a(this);
                af incomingTicket = incomingTicketItem.f();
                if (incomingTicket != null) {
                    incomingTicket.a(this);
                }
                showTicket(incomingTicketItem, false);
            } else if ((flags & 0x4000) != 0) {
                // Stop listening to the item and its ticket.
                al outgoingTicketItem = (al) object;
                outgoingTicketItem.b(this);
                af outgoingTicket = outgoingTicketItem.f();
                if (outgoingTicket != null) {
                    outgoingTicket.b(this);
                }
            } else {
                /*
                * Refresh markers completely.
                */
                if ((flags & 0x8000) != 0) {
                    // Route drawing uses the static Map.flags, not this event's flags.
                    updateMarkers(briroto, Map.flags);
                }
            }
        } else if (3 == type) {
            if ((flags & 0x02) != 0) {
                al invite = (al) object;
                // Only an invite whose b() is false passes this presenter to its ticket.
                if (!invite.b()) {
                    af invitesTicket = invite.f();
                    if (invitesTicket != null) {
                        invitesTicket.a(this);
                    }
                }
            } else if ((flags & 0x04) != 0) {
                ((af) object).a(this);
            } else if ((flags & 0x08) != 0) {
                ((af) object).b(this);
            }
        } else if (4 == type) {
            // Type 4 reacts only to bit 0x04, and any other type is ignored.
            if ((flags & 0x04) != 0) {
                ((af) object).a(this);
            }
        }
    }
}
