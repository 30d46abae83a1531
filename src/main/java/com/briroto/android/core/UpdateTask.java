package com.briroto.android.core;

import com.briroto.android.api.Route;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.KeyedMap;
import com.briroto.android.api.Entry;

/**
 * Refreshes a ticket and applies the parsed result to the local ticket.
 * If the request fails, the ticket state is updated and broadcast.
 */
class UpdateTask extends InviteRequest2 {

    public UpdateTask(BrirotoSession gs, LinkedAccount sender, SessionController source, boolean queued) {
        super(gs, source.getKey(), null, 0, null);

        m_sender = sender;
        m_item = source;
        m_limited = queued;

        m_nextCursor = m_item.getExpiration();
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean handleTicketInvite() {
        // Retrieve the result
        TicketParser ticket =                       m_response.ticketInvite;
        LinkedAccount m = ticket.member;
        SessionController epr = ticket.eta;
        long current = m_context.getTime();
        long expiration;
        int propFlags = 0;

        // only apply updates if managed by account
        if (null == m_sender.getSession() || null == m_item.getPacketHandler()) {
            // ticket no longer tracked do nothing
            return true;
        }

        // apply the parsed member to the sender
        m_sender.applyAccount(m, m_context);

        // update expiration timestamp
        m_item.setExpiration(epr.getExpiration());

        // Update start and end times
        if (0 != (expiration = epr.getStartTime()) && (m_item.getStartTime() != expiration)) {
            m_item.setStartTime(expiration);
            propFlags |= 16;
        }
        if (0 != (expiration = epr.getExpireTime()) && (m_item.getExpireTime() != expiration)) {
            m_item.setExpireTimes(expiration, true);
            propFlags |= 16;
        }

        // Update message
        if (ticket.hasMessage || null != epr.getMessage()) {
            m_item.setMessage(epr.getMessage());
            propFlags |= 0x20;
        }

        // Update destination
        if (ticket.hasDestination || null != epr.getDestination()) {
            m_item.setDestination(epr.getDestination());
            propFlags |= 0x40;
        }

        // Update app
        if (ticket.hasApp || null != epr.getOwner()) {
            m_item.setOwner(epr.getOwner());
            propFlags |= 0x1000000;
        }

        // Update eta
        if (ticket.hasEta) {
            m_item.setEta(0, 0);
            m_item.setAlternateRoute((Route) null);
            propFlags |= 0x300;
        } else {
            long eta = ticket.eta.getEta();
            long etaTime = ticket.eta.getEtaTime();
            if (0 != eta && 0 != etaTime) {
                m_item.setEta(etaTime, eta);
                propFlags |= 0x100;
            }

            Route alternateRoute = ticket.eta.getAlternateRoute();
            if (null != alternateRoute) {
                m_item.setAlternateRoute(alternateRoute);
                propFlags |= 0x200;
            }
        }

        // Update travel mode
        if (ticket.hasTravelMode || null != epr.getTransportMode()) {
            m_item.setTransportMode(epr.getTransportMode());
            propFlags |= 0x400;
        }

        // Update route
        LocationHistory locations = (LocationHistory) epr.getRoute();
        if (locations.size() > 0) {
            final LocationHistory route = (LocationHistory) m_item.getRoute();
            if (ticket.hasProperties) {
                // move points into permanent storage
                route.replaceItems(locations.getItems());
                locations.clear();
            } else {
                // trim locations that are now old
                route.trimBefore(current, m_context.getSettings().getTimeOffset());

                // append updated points
                Copyable last = null;
                if (route.size() > 0) {
                    last = route.getItems().getLast();
                }
                route.appendFrom(locations, locations.getItems().getLast().getTimestamp());

                // check if we need to prepend old location for continuity
                if (null != last) {
                    route.getPending().addFirst(last);
                }
            }

            // add last point from route
            if (route.size() > 0) {
                m_sender.updateLocation(route.getItems().getLast());
            }

            propFlags |= 0x80;
        }

        // Add events
        int count = ticket.addedItems.size();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                TicketEntry entry = ticket.addedItems.elementAt(i);
                m_item.addEntry(entry);

                // check and see if ticket should be paused
                if (entry.getName().equals("visibility")) {
                    m_item.pause();
                }
            }

            // dispatch the added entries
            TicketCollector collector = new TicketCollector(m_item, ticket.addedItems);

            m_item.dispatch(m_context, 4, 4194304, collector);
        }

        // Update events
        count = ticket.updatedItems.size();
        if (ticket.updatedItems.size() > 0) {
            for (int i = 0; i < count; ++i) {
                TicketEntry entry = ticket.updatedItems.elementAt(i);
                m_item.removeEntry(entry.getTime(), entry.getName());
            }

            // dispatch the invalidated entries
            TicketCollector collector = new TicketCollector(m_item, ticket.updatedItems);

            m_item.dispatch(m_context, 4, 8388608, collector);
        }

        // Update participants
        if (ticket.hasProperties) {
            ItemList<Ticketing> records =      m_item.getRecords();
            int                  member_count =   records.length();
            ItemList<Ticketing> incomingMembers = ticket.eta.getRecords();
            int                  incomingSize =     incomingMembers.length();

            if (0 < member_count) {
                // populate a map of pids that should be deleted (start with all, remove as we see them)
                if (0 < incomingSize) {
                    KeyedMap<String, Ticketing> remaining = new KeyedMap<String, Ticketing>();

                    for (int i = 0; i < member_count; ++i) {
                        Ticketing r = records.get(i);
                        String pid = r.getId();
                        remaining.put(pid, r);
                    }

                    for (int i = 0; i < incomingSize; ++i) {
                        Ticketing r = incomingMembers.get(i);
                        String nonexistentPid = r.getId();
                        if (remaining.containsKey(nonexistentPid)) {
                            remaining.remove(nonexistentPid);
                        } else {
                            propFlags |= 0x2000;
                        }
                    }

                    // if there's still something left, mark it for deletion
                    if (0 < remaining.size()) {
                        propFlags |= 0x8000;
                    }
                } else {
                    // no member reports all must be kicked
                    propFlags |= 0x8000;
                }
            } else if (0 < incomingSize) {
                propFlags |= 0x2000;
            }
            m_item.stop();
        }

        // add incoming invites
        ItemList<Ticketing> addList = ticket.eta.getRecords();
        count = addList.length();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                m_item.addInvite(addList.get(i));
            }
            if (!ticket.hasProperties) {
                propFlags |= 0x2000;
            }
        }

        // remove recipients listed without a type
        count = ticket.recipientList.size();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                Ticketing r = ticket.recipientList.elementAt(i);
                Ticketing existing = m_item.findRecordById(r.getId());
                if (null != existing) {
                    m_item.removeRecord(existing);
                }
            }
            propFlags |= 0x8000;
        }

        // Dispatch an event now that things have been updated
        if (0 != propFlags) {
            m_item.dispatch(m_context, 4,
                propFlags,
                m_item);

            m_context.getState().addPendingFlags(32768);
        }

        // check if ticket has expired
        if (m_item.getExpireTime() < current) {
            m_item.updateExpiry(current);
        }
        if (epr.isExpired()) {
            m_item.resume();
        }

        return true;
    }

    @Override
    protected final boolean handleGroupInvite() {
        return handleFailure();
    }

    @Override
    protected final boolean handleTicketRequest() {
        return handleFailure();
    }

    protected boolean handleFailure() {
        // Update the ticket state and broadcast it.
        if (m_item.isActive()) {
            m_item.setState(4);
            m_item.dispatch(m_context, 4,
                2048,
                m_item);
            m_sender.removeTicket(m_item);

            // ensure account still has tickets to track
            if (null == m_sender.getDisplay()) {
                // remove account
                AccountController timer = (AccountController) m_context.getTimer();
                timer.remove(m_sender);
            }
        } else {
            if (0 == m_nextCursor) {
                m_item.setState(4);
                m_item.dispatch(m_context, 4,
                    2048,
                    m_item);
            } else {
                m_item.setState(64);
            }
        }

        return false;
    }

    protected LinkedAccount m_sender;
    protected SessionController m_item;
}
