/*
 * Keeps each ticket's arrival geofence in step with ticket changes and turns a confirmed arrival
 * into a server update. Ticket events add or clear a waypoint at the destination through the
 * Navigator. The waypoint is stored on the ticket as its arrival region and labelled with the
 * ticket id. An arrival event looks the ticket up by that label and filters it by distance from
 * the last known location. It then reports the arrival and removes the region. A bulk event
 * reprocesses every stored ticket.
 */
package com.briroto.android.core;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.StringUtils;

/**
 * @exclude
 */
final class TicketEventHandler implements com.facebook.ads.internal.j.BrirotoEvent
{
    public TicketEventHandler(BrirotoSession session)
    {
        _session = session;
        _tickets = _session.getTicketStore();
        _config = _session.getConfig();
        _arrivalManager = (Navigator) _session.getArrivalManager();
    }

    /**
     * Clears the ticket's region, then removes this handler from the ticket's listeners.
     */
    public final void registerTicket(SessionController ticket)
    {
        clearArrivalRegion(ticket);
        ticket.removeListener(StringUtils.wrap(this));
    }

    @Override
    public void onEvent(com.facebook.ads.internal.j.Session session, int eventId, int extra, Object obj)
    {
        // Bits are tested in a fixed order, so one event can carry several. For example, extra
        // 0x03 first adds a region through bit 0x01, then bit 0x02 clears it and removes this
        // listener.
        if (4 == eventId) {
            if ((extra & 0x01) != 0) {
                tryArrivalEvent((SessionController) obj);
            }
            if ((extra & 0x40) != 0) {
                processTicket((SessionController) obj);
            }
            // With this bit the region follows the tracking state. A tracking ticket gets a region
            // if tryArrivalEvent's conditions hold; a ticket that is not tracking loses it.
            if ((extra & 0x1000000) != 0) {
                SessionController ticket = (SessionController) obj;
                if (ticket.isTracking()) {
                    tryArrivalEvent(ticket);
                } else {
                    clearArrivalRegion(ticket);
                }
            }
            if ((extra & 0x02) != 0) {
                registerTicket((SessionController) obj);
            }
        } else if (8 == eventId) {
            if ((extra & 0x10) != 0) {
                Waypoint marker = (Waypoint) obj;
                StringUtils.log(1, "[XoaManager.ticketArrived]");
                SessionController ticket = (SessionController) _tickets.findTicketById(marker.getLabel());
                boolean valid = true;
                // An unknown label is ignored. When no last location is available, the distance
                // filter is skipped and the arrival is accepted.
                if (null != ticket)
                {
                    Copyable self = _session.getContacts().getProvider().getLastLocation();
                    if (null != self) {
                        double radiusMeters = _config.getSettings().getDouble(StringUtils.intern("g.expOnArRdFlt"));
                        double distanceMeters = self.distanceTo(marker);
                        if (Logger2.getLevel() <= 1) {
                            StringUtils.log(1, new StringBuilder(500).
                                    append("[XoaManager.isLocationClose] Distance: ").
                                    append(StringUtils.formatDouble(distanceMeters, 0)).
                                    append(" Filter radius: ").
                                    append(StringUtils.formatDouble(radiusMeters, 0)).toString());
                        }

                        // For example, with a filter radius of 200 m, an arrival measured 250 m
                        // away is dropped and the region stays in place.
                        if (distanceMeters > radiusMeters)
                        {
                            StringUtils.log(1, "[XoaManager.isLocationClose] Filtering out region entered event with distance > filter radius.");
                            valid = false;
                        }
                    }

                    if (valid)
                    {
                        // The server is told first. The waypoint and region are then cleared, so
                        // the navigator stops watching this destination.
                        _session.getSender().sendRequest(ticket, StringUtils.intern("ticket"), StringUtils.intern("state"), StringUtils.intern("arrived"));

                        _arrivalManager.removeWaypoint(marker);
                        ticket.setArrivalRegion((Waypoint) null);
                        // A setting of 2 also calls modify(0, null, null) on the ticket; other
                        // non-zero settings only report the arrival.
                        if (2 == _config.getExpireOnArrival())
                        {
                            ticket.modify(0, null, null);
                        }
                        // The arrival is then announced to the ticket's listeners and to the
                        // session with the same flag value.
                        ticket.onEvent(_session, 4, 2097152, ticket);
                        _session.onEvent(_session, 1, 2097152, ticket);
                    }
                }
            }
        } else if (11 == eventId) {
            // Bit 0x01 of event 11 re-evaluates every ticket in the store, adding or clearing
            // regions.
            if ((extra & 0x01) != 0) {
                ItemList<com.briroto.android.api.Ticket> tickets = _tickets.getTickets();
                final int count = tickets.size3();
                for (int ii = 0; ii < count; ++ii) {
                    SessionController ticket = (SessionController)tickets.get(ii);
                    processTicket(ticket);
                }
            }
        }
    }

    private void processTicket(SessionController ticket)
    {
        if (!tryArrivalEvent(ticket)) {
            clearArrivalRegion(ticket);
        }
    }

    /**
     * Returns true only when a new region was registered. Every condition must hold, and a null
     * _policy counts as enabled.
     */
    final boolean tryArrivalEvent(SessionController ticket)
    {
        boolean available = false;

        // first check to see if we want arrival events at all
        if (ticket.isActive() && !StringUtils.isEmpty(ticket.getId()) && (null != ticket.getDestination()) &&
            (0 != _config.getExpireOnArrival()) &&
            ((null != _policy) ? _policy.isEnabled() : true))
        {
            // Any previous region is removed first, so the ticket does not keep an old waypoint
            // alongside the new one.
            clearArrivalRegion(ticket);

            final com.facebook.ads.internal.j.Place place = ticket.getDestination();

            // The ticket id becomes the waypoint label, which the arrival branch passes to
            // findTicketById.
            String label = ticket.getId();
            double radius = _config.getSettings().getDouble(StringUtils.intern("g.expOnArRd"));  // expiration on arrival
            LocationPoint2 wp = new LocationPoint2(place.getLatitude(), place.getLongitude(), radius, 3.0, label);

            _arrivalManager.addWaypoint(wp);
            ticket.setArrivalRegion(wp);

            available = true;
        }

        return available;
    }

    private void clearArrivalRegion(SessionController ticket)
    {
        Waypoint wp = ticket.getArrivalRegion();
        if (null != wp)
        {
            _arrivalManager.removeWaypoint(wp);
            ticket.setArrivalRegion((Waypoint)null);
        }
    }

    private BrirotoSession _session;
    private com.briroto.android.api.TicketStore _tickets;
    private com.briroto.android.api.SessionInfo _config;
    private com.briroto.android.api.ArrivalPolicy _policy;
    private Navigator _arrivalManager;
}
