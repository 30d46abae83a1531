/*
 * Keeps the state of one ticket and keeps it in step with an attached session. The state covers
 * the id and code, a numeric state, start and expire times, a message and destination, records
 * (invitations), owner, transport mode, and entries keyed by time and sender. attach supplies the
 * session, packet handler, session store and clock. After that, update, updateEta,
 * updateTransportMode and applyUpdate change fields, pass changes to the store when the ticket has
 * an id, and raise event bits through dispatch and then the session's own dispatch. updateExpiry
 * and setState turn the current time and the two expire times into a state and start or cancel
 * expire and completion timers on the session handler. applyAt and apply write the fields to and
 * read them from a Document under short keys.
 */
package com.briroto.android.core;

import java.util.Enumeration;

import com.briroto.android.api.AdData;
import com.briroto.android.api.Job;
import com.briroto.android.api.Listener;
import com.facebook.ads.internal.j.Place;
import com.briroto.android.api.Route;
import com.briroto.android.api.Ticket;
import com.briroto.android.core.Ticketing;
import com.briroto.android.core.TravelMode;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.Map;
import com.briroto.android.common.Persistable;
import com.briroto.android.core.TicketListener;
import com.briroto.android.common.Vector;
import com.briroto.android.hal.ArrayVector;
import com.briroto.android.hal.Helpers;
import com.briroto.android.hal.TableMap;

/**
 * A local ticket (bLocal true) refuses new records through tryAddRecord, refuses update,
 * updateTransportMode and updateEta, and never gets expire timers or expiry setup in attach. A
 * non-local ticket follows its expire times through the state machine.
 */
public final class Ticket2 implements SessionController {
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * Zero times mean "not set". updateExpiry treats an expire time of 0 as not set up yet, and
     * getDuration falls back to the stored duration until both start and expire are non-zero. The
     * state starts at 1. Mask 992 is 32+64+128+256+512, so in those states update and
     * updateTransportMode are refused.
     */
    public Ticket2(boolean bLocal) {
        m_bLocal = bLocal;
        m_bActive = true;
        m_bStale = true;
        m_iState = 1;
        m_records = new ArrayVector<>();
        m_lStartTime = 0;
        m_lExpireTime = 0;
        m_lLastExpireTime = 0;
        m_iDuration = 0;
        m_route = new TrackHistory();
        m_eta = 0;
        m_etaTs = 0;
        m_bCompleted = false;
        m_lLastUpdate = 0;
        m_entries = new TableMap<>();
        // Default is 120000 ms. attach replaces it with the configured expire delay for non-local
        // tickets, and isSharing adds it to the latest record activity.
        m_iExpireDelay = 2 * 60 * 1000;
        // Sink for this ticket's listeners. dispatch, addListener and removeListener all go
        // through it.
        m_eventsOccurred = new CommonSink(Helpers.staticString("Ticket"));
        m_bPersistent = false;
        m_lExpireDeadline = 0;
        m_bDead = false;
        m_iDisallowedMask = 992;
    }

    @Override
    public final String getId() {
        return m_ticketId;
    }

    @Override
    public final boolean isLocal() {
        return m_bLocal;
    }

    @Override
    public final boolean isActive2() {
        return m_bActive;
    }

    @Override
    public final boolean isInactive() {
        return (!m_bActive);
    }

    @Override
    public final boolean isVisible() {
        // Reads the entry stored under time key 0 and sender "visibility". A missing entry, value
        // or data document all count as visible. Otherwise the ticket is visible only when the
        // data's "location" string matches "visible" under Helpers.isEqual.
        TicketEntry entry = findEntry(0L, Helpers.staticString("visibility"));
        Document data = (entry != null ? entry.getValue() : null);
        Document doc = (data != null ? data.getData() : null);
        return (doc == null) ? true : Helpers.isEqual(doc.getString("location"), "visible");
    }

    @Override
    public final String getCode() {
        return m_ticketCode;
    }

    @Override
    public final int getState2() {
        return m_iState;
    }

    @Override
    public final AdData getOwner() {
        return m_owner;
    }

    @Override
    public final String getName() {
        return m_displayName;
    }

    @Override
    public final Document getAccount() {
        return m_extras;
    }

    @Override
    public final boolean isSharing2() {
        // True only while active and the state has bit 2 or bit 16 set (0x12 is 18). For example,
        // state 16 gives true, and state 32 gives false.
        return (0 != (m_iState & 0x12)) && m_bActive;
    }

    @Override
    public final boolean isExpired2() {
        // Completed tickets always count. Otherwise the state must be exactly 64 and the time must
        // be more than 120000 ms past the primary expire time, using session time when attached
        // and the system clock before that. With expire 1,000,000 and now 1,120,001 it returns
        // true; at 1,120,000 it returns false because the comparison is strict.
        return m_bCompleted || ((64 == m_iState) && ((m_lExpireTime + 120000L) < (m_session != null ? m_session.getTime() : System.currentTimeMillis())));
    }

    @Override
    public final Vector<Ticketing> getRecords() {
        return m_records;
    }

    @Override
    public final int getDuration() {
        // With start 5,000 and expire 65,000 the result is 60,000. If either end is still 0, the
        // stored requested duration is returned instead.
        return ((0 != m_lStartTime) && (0 != m_lExpireTime)) ? (int)(m_lExpireTime - m_lStartTime) : m_iDuration;
    }

    @Override
    public final long getStartTime2() {
        return m_lStartTime;
    }

    @Override
    public final long getExpireTime() {
        return m_lExpireTime;
    }

    @Override
    public final String getPendingCorrelationOrMessage() {
        return m_ticketMessage;
    }

    @Override
    public final Place getDestination() {
        return m_destination;
    }

    @Override
    public final Route getRoute() {
        return m_route;
    }

    @Override
    public final Route getAlternateRoute() {
        return m_alternateRoute;
    }

    @Override
    public final TravelMode getTransportMode() {
        return m_transportMode;
    }

    /**
     * Returns the eta value (the second argument of setEta or updateEta), not m_lStartTime, which
     * getStartTime2 returns. getEndTime likewise returns the eta timestamp.
     */
    @Override
    public final long getStartTime() {
        return m_eta;
    }

    @Override
    public final long getEndTime() {
        return m_etaTs;
    }

    /**
     * A null or empty id returns null without scanning. Otherwise returns the first record whose
     * own id is non-empty and equal to the argument.
     */
    @Override
    public final Ticketing findRecordById(String recordId) {
        Ticketing ticketing = null;
        if (!Helpers.isEmpty(recordId)) {
            int count = m_records.size();
            for (int i = 0; i < count; ++i) {
                Ticketing ticketingNext = m_records.elementAt(i);
                String idNext = ticketingNext.getId();
                if (!Helpers.isEmpty(idNext) && recordId.equals(idNext)) {
                    ticketing = ticketingNext;
                    break;
                }
            }
        }
        return ticketing;
    }

    /**
     * Returns the first record of the given type, or null. tryAddRecord uses it to enforce the
     * one-per-type limits.
     */
    public final Ticketing findRecordByType(int recordType) {
        Ticketing ticketing = null;

        int count = m_records.size();
        for (int i = 0; i < count; ++i) {
            Ticketing ticketingNext = m_records.elementAt(i);
            if (ticketingNext.getType() == recordType) {
                ticketing = ticketingNext;
                break;
            }
        }

        return ticketing;
    }

    @Override
    public final boolean tryAddRecord(Ticketing record) {
        boolean bSuccess = true;

        // Tickets in state 64 also refuse records, even though other disallowed states still
        // accept them here.
        if (m_bLocal || (!m_bActive) || (64 == m_iState) || (null == record)) {
            // Local, inactive or expired tickets do not accept records
            bSuccess = false;
        } else {
            boolean bAllowed = true;

            // A record already present by reference is never added twice, whatever its type.
            if (m_records.contains(record)) {
                // Already contains a reference to this ticketing
                bAllowed = false;
            } else if (null != ((Invite)record).getTicket()) {
                // Ticketing already holds a reference to a ticket
                bAllowed = false;
            } else {
                // The type decides the admission rule. Types 4, 5, 9 and 10 allow one of each.
                // Types 8 and 11 share a single slot. Type 6 has no limit. Every other type needs
                // a non-empty address that no existing record already uses.
                int record_type = record.getType();

                switch(record_type) {
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                        // These record types can be safely added, but only one of each type is allowed
                        bAllowed = (null == findRecordByType(record_type));
                        break;

                    // Example: if a type-11 record is present, a new type-8 record is refused even
                    // when it has an address. A lone type-8 record with an empty address is also
                    // refused.
                    case 8:
                    case 11:
                        // Only one record of either type is allowed, and it needs its text set
                        bAllowed = ((null == findRecordByType(11)) &&
                                   (null == findRecordByType(8))) &&
                                   (((8 != record_type) || !Helpers.isEmpty(record.getAddress())) &&
                                    ((11 != record_type) || !Helpers.isEmpty(record.getName())));
                        break;

                    case 6:
                        // These record types can be safely added
                        break;

                    // The address check covers records of every type. If any existing record has
                    // address "a", a new default-type record with address "a" is refused.
                    default: {
                        // Needs a unique address
                        String idNext = record.getAddress();
                        bAllowed = false;
                        if (!Helpers.isEmpty(idNext)) {
                            bAllowed = true;
                            int count = m_records.size();
                            for (int i = 0; i < count; ++i) {
                                String addressNext = m_records.elementAt(i).getAddress();
                                if (!Helpers.isEmpty(addressNext) && idNext.equals(addressNext)) {
                                    bAllowed = false;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }

            // A refused record leaves the ticket and the record untouched, and the method returns
            // false.
            if (!bAllowed) {
                bSuccess = false;
            } else {
                // addRecord hands the record the current session as listener, or null before
                // attach. The context and the store registration only happen once attached.
                // Records added before attach get their listener later from attach, but they are
                // not registered with the store by this path.
                addRecord(record);
                if (null != m_session) {
                    record.setContext(m_session.getContext());

                    if (!Helpers.isEmpty(m_ticketId)) {
                        m_sessionController.addInvite(Helpers.wrap(this), (Invite)record);
                    }
                }
            }
        }

        return bSuccess;
    }

    @Override
    public final void setCallback(Ticket callback) {
        m_callback = callback;
    }

    @Override
    public final void setPersistent(boolean bPersistent) {
        // Ignored once the ticket is attached or has an id or code, so persistence can only be
        // chosen while the ticket is still new.
        if ((null == m_session) && Helpers.isEmpty(m_ticketId) && Helpers.isEmpty(m_ticketCode)) {
            m_bPersistent = bPersistent;
        }
    }

    @Override
    public final boolean isPersistent() {
        return m_bPersistent;
    }

    @Override
    public final void setPendingCorrelation(String pendingCorrelation) {
        if ((null == m_session) && Helpers.isEmpty(m_ticketId) && Helpers.isEmpty(m_ticketCode)) {
            // Only allowed before the ticket is attached or has an id or code
            m_pendingCorrelation = pendingCorrelation;
        }
    }

    @Override
    public final String getPendingCorrelation() {
        return m_pendingCorrelation;
    }

    /**
     * iDuration -1 leaves the duration alone, 0 truncates, and a positive value sets a new
     * requested duration. Any other negative value is rejected. Event bits 16, 0x20 and 0x40
     * record which of duration, message and destination changed. The store is only involved when
     * the ticket has an id, and listeners are only notified when attached.
     */
    @Override
    public final boolean update(int iDuration, String message, Place destination) {
        boolean bSuccess = true;

        // With the default mask 992, states 32, 64, 128, 256 and 512 block updates, while states
        // 1, 2 and 16 allow them.
        if (m_bLocal || (0 != (m_iDisallowedMask & m_iState))) {
            // Local tickets and tickets in a disallowed state do not allow updates
            bSuccess = false;
        } else {
            // An inactive ticket accepts only iDuration 0. Even -1 (no duration change) is
            // refused, so an inactive ticket cannot change its message or destination.
            if ((!m_bActive) &&
                (0 != iDuration))
            {
                // Inactive tickets only allow truncation
                bSuccess = false;
            } else {
                // On an inactive ticket a truncation goes through without message or destination
                // changes.
                if (!m_bActive) {
                    message = null;
                    destination = null;
                }
                int iEventsOccurred = 0;
                // An invalid negative duration leaves bSuccess false, so the message and
                // destination below are not applied either.
                if (-1 != iDuration) {
                    if (0 > iDuration) {
                        // Invalid parameter
                        bSuccess = false;
                    } else {
                        // The new duration is stored uncapped here. The cap to the configured
                        // maximum is applied only once a session exists.
                        iEventsOccurred |= 16;
                        m_iDuration = iDuration;
                    }
                }
                if (bSuccess) {
                    if (!Helpers.isEmpty(message)) {
                        iEventsOccurred |= 0x20;
                        m_ticketMessage = message;
                    }
                    if (null != destination) {
                        iEventsOccurred |= 0x40;
                        m_destination = destination;
                    }

                    // Unattached tickets keep only the field changes. Expire times, store calls
                    // and events all wait for a session.
                    if (null == m_session) {
                        // Nothing else to do
                    } else {
                        SessionController controller = Helpers.wrap(this);
                        if (-1 != iDuration) {
                            // A truncation also sends a "ticket"/"state"/"truncated" request
                            // through the session sender before the expire times move.
                            if (0 == iDuration) {
                                m_session.getSender().sendRequest(controller, Helpers.staticString("ticket"), Helpers.staticString("state"), Helpers.staticString("truncated"));
                            }

                            // Primary flag false moves only the last expire time. Example: session
                            // time 1,000,000, requested 300,000 and a maximum of 600,000 give a
                            // last expire time of 1,300,000. The primary expire time stays where
                            // it was, and updateExpiry then compares both against the clock.
                            m_iDuration = Math.min(m_iDuration, m_session.getConfig().getMaxTicketLength());
                            setExpireTimes(m_session.getTime() + m_iDuration, false);
                        }

                        // Only when the session's network type is 2. The cleared eta and alternate
                        // route are reported with bits 256 and 0x200, the same bits updateEta
                        // raises for those fields.
                        if ((null != destination) && (2 == m_session.getNetworkType())) {
                            // Setting a new destination drops the eta and the alternate route
                            setEta(0L, 0L);
                            iEventsOccurred |= 0x300;
                            setAlternateRoute(null);
                        }

                        // The store receives an expire for 0, an extend for a positive duration,
                        // and a label update on every accepted call, even when message and
                        // destination are both null.
                        if (!Helpers.isEmpty(m_ticketId)) {
                            // Tickets with an id also pass the update on to the session store
                            if (0 == iDuration) {
                                m_sessionController.expireTicket(controller);
                            } else if (-1 != iDuration) {
                                m_sessionController.extendTicket(controller);
                            }

                            m_sessionController.updateLabel(controller, message, destination);
                        }

                        // Listeners of this ticket get type 4 with the change bits. Then the
                        // session dispatches type 1 event 524288 with the wrapped ticket. Nothing
                        // is sent when no field changed.
                        if (0 != iEventsOccurred) {
                            dispatch(m_session, 4, iEventsOccurred, controller);
                            m_session.dispatch(m_session, 1, 524288, controller);
                        }
                    }
                }
            }
        }

        return bSuccess;
    }

    @Override
    public final boolean expire() {
        // Uses the truncation path of update, which is the one change an inactive ticket still
        // accepts.
        return update(0, null, null);
    }

    /**
     * Two-level lookup: first the map for the time key, then the entry for the sender. A miss at
     * either level gives null.
     */
    private TicketEntry findEntry(long time, String sender) {
        TicketEntry foundEntry;

        TableMap<String, TicketEntry> entries = m_entries.get(time);
        if (null == entries) {
            foundEntry = null;
        } else {
            foundEntry = entries.get(sender);
        }

        return foundEntry;
    }

    /**
     * Each record copy goes through tryAddRecord on the new ticket, so the same type and address
     * rules decide which copies it keeps. The copy is unattached, so it gets no context or store
     * registration. Id, code, times, state, entries, owner and transport mode are not carried
     * over.
     */
    @Override
    public final Ticket copy() {
        Ticket2 copyTicket = new Ticket2(false);

        copyTicket.m_iDuration = m_iDuration;
        copyTicket.m_ticketMessage = m_ticketMessage;
        if (null != m_destination) {
            copyTicket.m_destination = m_destination.copy();
        }

        int count = m_records.size();
        for (int i = 0; i < count; ++i) {
            Ticketing ticketing = m_records.elementAt(i);

            copyTicket.tryAddRecord((Ticketing) ticketing.copy());
        }

        return copyTicket;
    }

    @Override
    public final void setActive(boolean bIsActive) {
        m_bActive = bIsActive;
    }

    /**
     * Stores the value that getId returns and that many methods test with Helpers.isEmpty to
     * decide whether to involve the session store.
     */
    @Override
    public final void setInactiveFlag(String id) {
        m_ticketId = id;
    }

    @Override
    public final void setCode(String code) {
        m_ticketCode = code;
    }

    @Override
    public final void setReference(String reference) {
        m_reference = reference;
    }

    @Override
    public final void clearStale() {
        // The stale flag starts true in the constructor and is only cleared here or set from a
        // document in apply.
        m_bStale = false;
    }

    @Override
    public final boolean isStale() {
        return m_bStale;
    }

    @Override
    public final void setName2(String name) {
        m_ticketName = name;
    }

    @Override
    public final String getName2() {
        return m_ticketName;
    }

    @Override
    public final void setLabel(String label) {
        m_label = label;
    }

    @Override
    public final String getLabel() {
        return m_label;
    }

    @Override
    public final void setLastUpdate(long lLastUpdate) {
        m_lLastUpdate = lLastUpdate;
    }

    @Override
    public final long getLastUpdate() {
        return m_lLastUpdate;
    }

    @Override
    public final int getRequestedDuration() {
        return m_iDuration;
    }

    /**
     * When the expire time is already known, the duration is recomputed from both ends. Start
     * 10,000 with expire 70,000 gives 60,000.
     */
    @Override
    public final void setStartTime(long lStartTime) {
        m_lStartTime = lStartTime;
        if (0 != m_lExpireTime) {
            m_iDuration = (int)(m_lExpireTime - m_lStartTime);
        }
    }

    @Override
    public final void setDuration(int iDuration) {
        // -1 means "no change", matching update. Other negatives are clamped to 0, so -5 stores 0.
        if (-1 != iDuration) {
            m_iDuration = (iDuration < 0) ? 0 : iDuration;
        }
    }

    @Override
    public final void setMessage(String message) {
        m_ticketMessage = message;
    }

    @Override
    public final void setDestination(Place destination) {
        m_destination = destination;
    }

    /**
     * The timestamp comes first and the eta second. getStartTime returns the eta, and getEndTime
     * returns the timestamp.
     */
    @Override
    public final void setEta(long lTimestamp, long lEta) {
        m_eta = lEta;
        m_etaTs = lTimestamp;
    }

    @Override
    public final void setAlternateRoute(Route alternateRoute) {
        m_alternateRoute = alternateRoute;
    }

    /**
     * Flushes pending packets first, then tells this ticket's listeners with event 8 of type 4 if
     * attached.
     */
    @Override
    public final void pause() {
        if (null != m_packetHandler) {
            m_packetHandler.onFlush();
        }

        if (null != m_session) {
            dispatch(m_session, 4, 8, Helpers.wrap(this));
        }
    }

    @Override
    public final void setTransportMode(TravelMode mode) {
        m_transportMode = mode;
    }

    /**
     * Uses the same gate as update plus the active flag. An unattached ticket or one without an id
     * only stores the mode. Otherwise the store is told, and event 1024 goes to listeners and the
     * session.
     */
    @Override
    public final void updateTransportMode(TravelMode mode) {
        if ((!m_bLocal) && (m_bActive) && (0 == (m_iDisallowedMask & m_iState))) {
            m_transportMode = mode;

            if ((null != m_session) && (!Helpers.isEmpty(m_ticketId))) {
                SessionController controller = Helpers.wrap(this);
                m_sessionController.updateTransportMode(controller, mode);
                postEvent(controller, 1024);
            }
        }
    }

    /**
     * Entries are grouped by their time and then by name. A second entry with the same time and
     * name replaces the first.
     */
    @Override
    public final void addEntry(TicketEntry entry) {
        // Figure out which event we're taking about
        Long time = entry.getTime();

        // Do we already know about this event?
        TableMap<String, TicketEntry> eventEntries = m_entries.get(time);
        if (null == eventEntries) {
            // Nope, make a new map and save it away
            eventEntries = new TableMap<>();
            m_entries.put(time, eventEntries);
        }

        // Got the right entry, so update it
        eventEntries.put(entry.getName(), entry);
    }

    /**
     * Removing the last sender for a time leaves an empty inner map under that time key.
     */
    @Override
    public final void removeEntry(long time, String sender) {
        TableMap<String, TicketEntry> eventEntries = m_entries.get(time);
        if (null != eventEntries) {
            // Got the right entry
            eventEntries.remove(sender);
        }
    }

    @Override
    public final Enumeration<Long> getEntryKeys() {
        return m_entries.keys();
    }

    /**
     * Returns the stored inner map itself, so changes through it change this ticket's entries. An
     * unknown time gives null.
     */
    @Override
    public final Map<String, TicketEntry> getEntriesFor(long eventId) {
        return m_entries.get(eventId);
    }

    /**
     * Runs its body once. Once m_bCompleted is true, later calls do nothing. Unattached tickets
     * only set the flag. Attached tickets also cancel the completion timer, post event 67108864,
     * save through the account controller for local tickets, and log.
     */
    @Override
    public final void resume() {
        if (!m_bCompleted) {
            m_bCompleted = true;

            if (null != m_session) {
                // Stop waiting for this ticket to be completed
                cancelCompletionTimer(m_session);

                // Signal the completion
                setStateFlags(67108864);
                notifyPlatform();

                Logger.log(1, "[Ticket.setCompleted] Ticket completed: " + Helpers.toString(m_ticketId));
            }
        }
    }

    @Override
    public final boolean isExpired() {
        return (m_bCompleted);
    }

    /**
     * Only a positive eta replaces the eta and its timestamp (bit 256), and only a non-null route
     * replaces the alternate route (bit 0x200). The store receives the current eta, timestamp and
     * route, including any that this call left unchanged.
     */
    @Override
    public final void updateEta(long lTimestamp, long lEta, Route alternateRoute) {
        // Updates only valid for active, non-local, non-expired tickets
        if ((!m_bLocal) && m_bActive && (64 != m_iState)) {
            // Times jump from 0 to the correct time, so ignore 0 values
            int iEvent = 0;

            if (lEta > 0) {
                m_eta = lEta;
                m_etaTs = lTimestamp;
                iEvent = 256;
            }
            if (null != alternateRoute) {
                m_alternateRoute = alternateRoute;
                iEvent |= 0x200;
            }
            if ((null != m_session) && (0 != iEvent)) {
                Ticket controller = Helpers.wrap(this);
                postEvent(controller, iEvent);

                if (!Helpers.isEmpty(m_ticketId)) {
                    m_sessionController.updateEta(controller, m_etaTs, m_eta, m_alternateRoute);
                }
            }
        }
    }

    /**
     * Merges another ticket's state into this one and collects change bits in iEvent. Records are
     * taken when bLocations is set, and message, destination, owner, transport mode, completion
     * and entries when bDetails is set. The final dispatch goes through m_session, so the ticket
     * is expected to be attached when any change is found.
     */
    @Override
    public final void applyUpdate(SessionController other, boolean bLocations, boolean bDetails) {
        int iEvent = 0;

        // Update active flag
        boolean bNewActive = other.isActive2();
        // Bit 16777216 is the same value as 0x1000000, which the owner change below also uses.
        if (bNewActive != m_bActive) {
            m_bActive = bNewActive;
            iEvent = 16777216;
        }

        // Update expire time
        long expire = other.getExpireTime();
        if (expire != m_lExpireTime) {
            // Primary flag true moves both expire times and recomputes the duration when a start
            // time is known. If attached, it can also change the state.
            setExpireTimes(expire, true);
            iEvent |= 0x10;
        }

        // Update records, if desired
        if (bLocations) {
            // Every current record is removed, with the packet handler told about each one. Then
            // the other ticket's record objects themselves are added through addRecord, not
            // copies. Bit 0x4000 is set whenever bLocations is true, even when the records were
            // equal.
            stop();
            Vector<Ticketing> records = other.getRecords();
            int iRecords = records.length();
            for (int i = 0; i < iRecords; ++i) {
                Ticketing recordNext = records.at(i);
                addRecord(recordNext);
            }
            iEvent |= 0x4000;
        }

        // Update details, if desired
        if (bDetails) {
            // Update message
            String message = other.getPendingCorrelationOrMessage();
            if (!Helpers.isEqual(m_ticketMessage, message)) {
                m_ticketMessage = message;
                iEvent |= 0x20;
            }

            // Update destination
            Place destination = other.getDestination();
            // accepts serves as the equality test for destination, owner and transport mode. A
            // null on either side counts as a change only when the other side is non-null.
            if (null == destination) {
                if (null != m_destination) {
                    m_destination = null;
                    iEvent |= 0x40;
                }
            } else if ((null == m_destination) || (!destination.accepts(m_destination))) {
                m_destination = destination;
                iEvent |= 0x40;
            }

            // Update our owner, if it has changed
            AdData owner = other.getOwner();
            if (null == owner) {
                if (null != m_owner) {
                    m_owner = null;
                    iEvent |= 0x1000000;
                }
            } else if ((null == m_owner) || (!owner.matches(m_owner))) {
                setOwner(owner);
                iEvent |= 0x1000000;
            }

            // Update transport mode
            TravelMode transportMode = other.getTransportMode();
            if (null == transportMode) {
                if (null != m_transportMode) {
                    m_transportMode = null;
                    iEvent |= 0x400;
                }
            } else if ((null == m_transportMode) || (!transportMode.accepts(m_transportMode))) {
                m_transportMode = transportMode;
                iEvent |= 0x400;
            }

            // And track/visibility state
            if (other.isVisible() != isVisible()) {
                iEvent |= 8;
            }

             // Update completed state
            boolean bCompleted = other.isExpired();
            // Only moves from not completed to completed, through resume. A completed ticket is
            // never reopened here.
            if ((!m_bCompleted) && (bCompleted != m_bCompleted)) {
                resume();
            }

            // Update all entries
            ArrayVector<TicketEntry> updatedEntries = new ArrayVector<TicketEntry>();
            ArrayVector<TicketEntry> expiredEntries = new ArrayVector<TicketEntry>();

            Enumeration<Long> entryKeys = other.getEntryKeys();
            while (entryKeys.hasMoreElements()) {
                Long keyNext = entryKeys.nextElement();
                long timeNext = keyNext.longValue();
                Map<String, TicketEntry> mapNext = other.getEntriesFor(timeNext);
                if (null != mapNext) {
                    Enumeration<String> senderKeys = mapNext.keys();
                    while (senderKeys.hasMoreElements()) {
                        String senderNext = senderKeys.nextElement();
                        TicketEntry statusEntry = mapNext.get(senderNext);

                        // Event changed?
                        boolean bUpdated = true;
                        // An entry this ticket lacks always counts as changed. A known one counts
                        // only when its value no longer accepts the incoming value.
                        TicketEntry statusEntryCurrent = findEntry(timeNext, senderNext);
                        if (null != statusEntryCurrent) {
                            bUpdated = !statusEntryCurrent.getValue().accepts((Copyable)statusEntry.getValue());
                        }

                        if (bUpdated) {
                            // Event changed
                            if (64 == statusEntry.getValue().size()) {
                                expiredEntries.addElement(statusEntry);
                            } else {
                                updatedEntries.addElement(statusEntry);
                            }
                        }
                    }
                }
            }

            // Take over the other ticket's entries
            m_entries = other.getEntryMap();

            // Notify of any updates to existing entries
            Ticket controller = Helpers.wrap(this);
            // After the assignment above, m_entries refers to the other ticket's map object, so
            // later changes through either ticket show in both. Updated entries go out as one
            // collector with event 4194304 and expired ones with 8388608, each only when its list
            // is non-empty and before the combined event below.
            if (0 < updatedEntries.size()) {
                TicketCollector collector = new TicketCollector(controller, updatedEntries);
                dispatch(m_session, 4, 4194304, collector);
            }

            // Notify of any updates to expired entries
            if (0 < expiredEntries.size()) {
                TicketCollector collector = new TicketCollector(controller, expiredEntries);
                dispatch(m_session, 4, 8388608, collector);
            }
        }

        // The accumulated bits go to listeners as type 4. Then the session dispatches type 1 event
        // 524288, the same pair that update uses.
        if (0 != iEvent) {
            Ticket controller = Helpers.wrap(this);
            dispatch(m_session, 4, iEvent, controller);
            m_session.dispatch(m_session, 1, 524288, controller);
        }
    }

    @Override
    public final void setEntries(TableMap<Long, TableMap<String, TicketEntry>> entries) {
        m_entries = entries;
    }

    @Override
    public final TableMap<Long, TableMap<String, TicketEntry>> getEntryMap() {
        return m_entries;
    }

    /**
     * Also used to detach: passing a null session cancels the timers on the previous session and
     * drops the store. Records always get the new session (or null) as listener. Non-local tickets
     * then check expiry (unless the state has bit 2), take the configured expire delay, and pick
     * up the clock and the session store.
     */
    @Override
    public final void attach(BrirotoSession session, PacketHandler packetHandler) {
        BrirotoSession oldSession = m_session;
        m_session = session;
        m_packetHandler = packetHandler;

        // Pass the session on to the records
        int count = m_records.size();
        for (int i = 0; i < count; ++i) {
            ((Invite)m_records.elementAt(i)).setListener(m_session);
        }

        if (null == m_session) {
            // Cancel any running timers
            if (null != oldSession) {
                // The old session is passed in because m_session has already been replaced, and
                // the timers were posted on the old session's handler.
                cancelExpireTimer(oldSession);
                cancelCompletionTimer(oldSession);
            }
            m_sessionController = null;
        } else {
            if (!m_bLocal) {
                if (0 == (m_iState & 2)) {
                    updateExpiry(m_session.getTime());
                }
    
                // Make note of the delay period
                m_iExpireDelay = m_session.getConfig().getExpireDelay();
    
                m_clock = m_session.getClock();
                m_sessionController = m_session.getSessionStore();
            }
    
            // We may have an owner, if so, fill in its info
            if (null != m_owner) {
                // Refreshing sets the owner's icon authorizer to the session account, which
                // setOwner cannot do before a session exists.
                refreshOwner();
            }
        }
    }

    /**
     * Needs an attached session. Starting rechecks expiry for non-local tickets and starts the
     * completion timer without sending a cancel request. Stopping cancels only the completion
     * timer, not the expire timer.
     */
    @Override
    public final void setTimersRunning(boolean bRunning) {
        if (bRunning) {
            long timeCur = m_session.getTime();

            if (!m_bLocal) {
                // Update the expiry time in case we need to notify anybody about it
                updateExpiry(timeCur);
            }

            startCompletionTimer(false, timeCur);
        } else {
            cancelCompletionTimer(m_session);
        }
    }

    /**
     * Applies the one-way transitions below, stores the state, and when attached and changed runs
     * the side effects. Example: from 32, a request for 16 gives 16 & 0xc0 = 0, so the state stays
     * 32 and false is returned. A request for 64 passes. Any other current state accepts any new
     * state.
     */
    @Override
    public final boolean setState(int iState) {
        boolean bUpdatePlatform = false;

        boolean bChanged = (m_iState != iState);
        // The same value is also refused from 32, 64 and 128, because none of them has its own
        // allowed bit, so repeated calls there return false.
        switch(m_iState) {
            case 32:
                // State 32 can only move to 64 or 128
                if (0 == (iState & 0xc0)) {
                    return bUpdatePlatform;
                }
                break;
                
            case 64:
                // State 64 can only move to 128
                if (0 == (iState & 0x80)) {
                    return bUpdatePlatform;
                }
                break;
            
            case 128:
                // State 128 can only move to 256
                if (0 == (iState & 0x100)) {
                    return bUpdatePlatform;
                }
                break;
        }
        m_iState = iState;

        // Without a session the state still changes, but no timers, events or logging happen.
        if ((null != m_session) && bChanged) {
            Logger.log(1, "[Ticket.setState] New state: " + Helpers.toString(m_iState));

            long timeCur = m_session.getTime();
            // Entering 64 posts an update event and lets the ticketer resume for non-local tickets
            // when it is ready and the session is online. It also posts event flag 2, starts the
            // completion timer with sending enabled, saves local tickets, and logs.
            if (64 == iState) {
                // In expire state, immediately update all events
                scheduleExpireEvent();

                if (!m_bLocal) {
                    Ticketer ticketer = m_session.getTicketer();
                    if (ticketer.isReady() && m_session.isOnline()) {
                        ticketer.resume();
                    }
                }

                setStateFlags(2);

                // Can start the completion timer in the expired state
                startCompletionTimer(true, timeCur);

                // Need to notify platform in the expired state
                notifyPlatform();

                Logger.log(1, "[Ticket.setState] Ticket expired: " + Helpers.toString(m_ticketId));

            } else if (32 == iState) {
                scheduleExpireEvent();

            }

            // The expire timer runs only while the state has bit 2 or 16. Entering 32 or 64
            // cancels it, since 32 & 0x12 and 64 & 0x12 are both 0.
            if (!m_bLocal) {
                if (0 != (iState & 0x12)) {
                    startExpireTimer(timeCur);
                } else {
                    cancelExpireTimer(m_session);
                }
            }
        }

        // Reports whether the state value changed, whether or not a session was attached.
        bUpdatePlatform = bChanged;
        return bUpdatePlatform;
    }

    /**
     * Turns the clock into a state. Before the earlier of the two expire times the state is 16.
     * After the later one it is 64. Between them, inclusive, it is 32. Example: expire 100,000 and
     * last 160,000 give 16 at 90,000, 32 at 120,000 and 64 at 170,000. setState can still refuse
     * the result, for example moving from 64 back to 16.
     */
    @Override
    public final boolean updateExpiry(long timeCur) {
        boolean bUpdatePlatform;

        if (0 == m_lExpireTime) {
            // We haven't been setup yet
            bUpdatePlatform = false;
        } else if (m_lLastExpireTime != m_lExpireTime) {
            // We're counting down to a new expire time
            if (m_lLastExpireTime < m_lExpireTime) {
                if (timeCur < m_lLastExpireTime) {
                    bUpdatePlatform = setState(16);
                } else if (timeCur > m_lExpireTime) {
                    bUpdatePlatform = setState(64);
                } else {
                    bUpdatePlatform = setState(32);
                }
            } else {
                if (timeCur < m_lExpireTime) {
                    bUpdatePlatform = setState(16);
                } else if (timeCur > m_lLastExpireTime) {
                    bUpdatePlatform = setState(64);
                } else {
                    bUpdatePlatform = setState(32);
                }                
            }
        } else if (timeCur <= m_lExpireTime) {
            bUpdatePlatform = setState(16);
        } else {
            bUpdatePlatform = setState(64);
        }

        return bUpdatePlatform;
    }

    /**
     * The owner's icon needs the session account, so the refresh waits until both a session and an
     * owner exist.
     */
    @Override
    public final void setOwner(AdData owner) {
        m_owner = owner;
        if ((null != m_session) && (null != m_owner)) {
            refreshOwner();
        }
    }

    /**
     * The last expire time is always replaced. With bPrimary the primary time is replaced too, and
     * the duration is recomputed when a start exists. Start 1,000 with primary 61,000 gives
     * 60,000. Attached tickets then flush packets for primary changes, and non-local ones
     * re-derive their state.
     */
    @Override
    public final void setExpireTimes(long lNewExpires, boolean bPrimary) {
        boolean bExpirationChanged = (m_lLastExpireTime != lNewExpires);
        m_lLastExpireTime = lNewExpires;

        if (bPrimary) {
            m_lExpireTime = lNewExpires;

            // Update the ticket's duration if we have both ends
            if (0 != m_lStartTime) {
                m_iDuration = (int)(m_lExpireTime - m_lStartTime);
            }
        }

        if (null != m_session) {
            if ((null != m_packetHandler) && bPrimary) {
                m_packetHandler.onFlush();
            }

            if (!m_bLocal) {
                long timeCur = m_session.getTime();
                boolean bUpdatePlatform = updateExpiry(timeCur);

                // setState restarts the expire timer only when the state changes. So when the time
                // moved but the state stayed, and the state has bit 2, 16 or 32 (0x32 is 50), the
                // timer is restarted here to aim at the new time.
                if (bExpirationChanged && (!bUpdatePlatform) && (0 != (0x32 & m_iState))) {
                    // If the expiration we were using changed then we need to update our expire timer
                    startExpireTimer(timeCur);
                }
            }
        }
    }

    @Override
    public final BrirotoSession getSession() {
        return m_session;
    }

    @Override
    public final PacketHandler getPacketHandler() {
        return m_packetHandler;
    }

    /**
     * No admission checks are made, unlike tryAddRecord. apply, applyUpdate and tryAddRecord all
     * add records through here.
     */
    @Override
    public final void addRecord(Ticketing record) {
        ((Invite)record).setListener(m_session);
        m_records.addElement(record);
    }

    /**
     * The listener is cleared before removal, and the packet handler is told after the record has
     * left the list.
     */
    @Override
    public final void removeRecord(Ticketing record) {
        ((Invite)record).setListener((BrirotoSession)null);
        m_records.removeElement(record);

        if (null != m_packetHandler) {
            Helpers.wrap(this);
            m_packetHandler.onRecordRemoved(record);
        }
    }

    /**
     * Removes from the end until the list is empty, so the index stays valid and each removal
     * reaches the packet handler.
     */
    @Override
    public final void stop() {
        while (0 < m_records.size()) {
            Ticketing ticketing = m_records.elementAt(m_records.size() - 1);
            removeRecord(ticketing);
        }
    }

    /**
     * The deadline is the latest record activity time (0 with no records) plus the expire delay.
     * The flag is true while the clock is before the deadline. Example: activity 500,000 with
     * delay 120,000 gives deadline 620,000, and clock 600,000 sets the flag true. The return value
     * tells only whether the flag flipped. It reads m_clock, which attach sets for non-local
     * tickets.
     */
    @Override
    public final boolean isSharing() {
        long timeCur = 0;
        int count = m_records.size();
        for (int i = 0; i < count; ++i) {
            Ticketing ticketing = m_records.elementAt(i);
            long timeNext = ticketing.getLastActivityTime();
            if (timeNext > timeCur) {
                timeCur = timeNext;
            }
        }

        m_lExpireDeadline = timeCur + m_iExpireDelay;

        boolean bExpired = m_bDead;
        m_bDead = (m_clock.getTime() < m_lExpireDeadline);
        return (bExpired != m_bDead);
    }

    @Override
    public final void setListener(TicketListener listener) {
        m_listener = listener;
    }

    @Override
    public final TicketListener getListener() {
        return m_listener;
    }

    /**
     * Posts the given bits as a type-4 event for this ticket through postEvent.
     */
    private void setStateFlags(int iEventFlags) {
        postEvent((Ticket)Helpers.wrap(this), iEventFlags);
    }

    /**
     * Listeners get type 4 first. The session then gets type 1: event 32768 with no object for
     * local tickets, or 524288 with the ticket otherwise. Needs an attached session.
     */
    private void postEvent(Ticket ticket, int iEventFlags) {
        dispatch(m_session, 4, iEventFlags, ticket);

        if (m_bLocal) {
            m_session.dispatch(m_session, 1, 32768, null);            
        } else {
            m_session.dispatch(m_session, 1, 524288, ticket);
        }
    }

    /**
     * Only local tickets trigger a save through the account controller. Non-local tickets do
     * nothing here.
     */
    private void notifyPlatform() {
        if (m_bLocal) {
            AccountController platform = m_session.getAccountController();
            platform.onSave();
        }
    }

    /**
     * Requires the owner's icon to be a MutableImage, so that the session account can be set on it
     * as authorizer.
     */
    private void refreshOwner() {
        ((MutableImage)m_owner.getIcon()).setAuthorizer(m_session.getAccount());
    }

    /**
     * A new timer is created even when the session is not running, but it is posted only when
     * running. The target is the earlier of the two expire times not yet past, or the current time
     * plus 50 when both are past. 250 ms is then added. Example: now 100,000, expire 130,000 and
     * last 160,000 give a delay of 30,250. Both past gives 300.
     */
    private void startExpireTimer(long timeCur) {
        // Cancel any prior timer
        if (null != m_startTimer) {
            m_session.getHandler().cancel(m_startTimer);
        }

        // Schedule a new timer
        m_startTimer = new TicketExpireTimer(this, Helpers.wrap(this));

        if (m_session.isRunning()) {
            long timeRemain;
            if (m_lExpireTime < timeCur) {
                if (m_lLastExpireTime < timeCur) {
                    timeRemain = timeCur + 50;
                } else {
                    timeRemain = m_lLastExpireTime;
                }
            } else if (m_lLastExpireTime < timeCur) {
                timeRemain = m_lExpireTime;
            } else {
                if (m_lExpireTime < m_lLastExpireTime) {
                    timeRemain = m_lExpireTime;
                } else {
                    timeRemain = m_lLastExpireTime;
                }
            }
            timeRemain = timeRemain - timeCur + 250;
            m_session.getHandler().postDelayed(m_startTimer, timeRemain);
            Logger.log(1, "[Ticket.startExpireTimer] Scheduling timer:" + Helpers.toString(timeRemain));
        }
    }

    /**
     * Takes the session explicitly so that attach can cancel on the handler of the session being
     * left.
     */
    private void cancelExpireTimer(BrirotoSession session) {
        if (null != m_startTimer) {
            Logger.log(1, "[Ticket.cancelExpireTimer] Cancelled");
            session.getHandler().cancel(m_startTimer);
            m_startTimer = null;
        }
    }

    /**
     * The delay runs until 120000 ms after the primary expire time, the same window isExpired2
     * uses. Expire 1,000,000 and now 1,050,000 give 70,000 ms. If that point has already passed,
     * resume() completes the ticket at once.
     */
    private void startCompletionTimer(boolean bSend, long timeCur) {
        // Only expired tickets with an id that are not yet completed get a completion timer
        if ((null == m_completionTimer) && (null != m_ticketId) && (64 == m_iState) && (!m_bCompleted)) {
            long timeRemain = m_lExpireTime + 120000L - timeCur;
            if (0 < timeRemain) {
                // Local tickets never initiate completion
                if (bSend && (!m_bLocal) && m_bActive) {
                    ((Session)m_session.getServerSession()).cancelTicket(Helpers.wrap(this));

                    Logger.log(1, "[Ticket.initiateCompletion] Completion initiated");
                }

                // When the session is not running no timer is kept, so m_completionTimer stays
                // null and a later call can schedule one.
                if (m_session.isRunning()) {
                    m_completionTimer = new TicketCompletionTimer(this, Helpers.wrap(this));
                    m_session.getHandler().postDelayed(m_completionTimer, timeRemain);
                    Logger.log(1, "[Ticket.initiateCompletion] Timer scheduled");
                }
            } else {
                resume();
            }
        }
    }

    /**
     * Clearing the field after cancelling lets startCompletionTimer schedule again, since it only
     * acts while the field is null.
     */
    private void cancelCompletionTimer(BrirotoSession session) {
        if (null != m_completionTimer) {
            Logger.log(1, "[Ticket.cancelCompletionTimer] Cancelled");
            session.getHandler().cancel(m_completionTimer);
            m_completionTimer = null;
        }
    }

    /**
     * Posted with no delay, so the update timer runs on the handler after the current call
     * returns.
     */
    private void scheduleExpireEvent() {
        m_session.getHandler().post(new TicketUpdateTimer(Helpers.wrap(this)));
    }

    /**
     * Compares message, destination and records. Id, state and times are not compared. Any
     * argument that is not a Ticket2 makes the cast throw. Record matching is per local record:
     * each must accept at least one record of the other ticket, and one record there can match
     * several here, so equal counts are checked separately first.
     */
    @Override
    public final boolean accepts(com.briroto.android.common.Marker other) {
        boolean bFound = true;

        Ticket2 otherTicket = (Ticket2)other;
        if (null == otherTicket) {
            bFound = false;
        } else if (Helpers.wrap(this) == other) {
            // Same object
            bFound = true;
        } else if (!Helpers.isEqual(m_ticketMessage, otherTicket.m_ticketMessage)) {
            // Different message
            bFound = false;
        } else {
            // Destination change
            if (null != m_destination) {
                if (!m_destination.accepts(otherTicket.m_destination)) {
                    // Destinations differ
                    bFound = false;
                }
            } else if (null != otherTicket.m_destination) {
                // Destination mismatch
                bFound = false;
            }

            if (bFound) {
                // Ensure each one has the same records (order doesn't matter)
                int local_records = m_records.size();
                int other_records = otherTicket.m_records.size();
                if (local_records != other_records) {
                    // Different number of records
                    bFound = false;
                } else {
                    bFound = true;
                    for (int i = 0; i < local_records; ++i) {
                        Ticketing myRecord = m_records.elementAt(i);

                        boolean bMatchedThis = false;
                        for (int j = 0; j < other_records; ++j) {
                            Ticketing theirRecord = otherTicket.m_records.elementAt(j);

                            bMatchedThis = myRecord.accepts(theirRecord);
                            if (bMatchedThis) {
                                // Found it
                                break;
                            }
                        }

                        if (!bMatchedThis) {
                            // Not found
                            bFound = false;
                            break;
                        }
                    }
                }
            }
        }

        return bFound;
    }

    /**
     * Id, code, ref, name and msg are written only when non-empty. Stale, times, duration, state,
     * completed, last expire and eta are always written. Destination, records, alternate route,
     * owner and transport mode each get their own child document when present.
     */
    @Override
    public final void applyAt(Document doc, int iFlags) {
        if (!Helpers.isEmpty(m_ticketId)) {
            doc.putString(Helpers.staticString("id"), m_ticketId);
        }
        if (!Helpers.isEmpty(m_ticketCode)) {
            doc.putString(Helpers.staticString("code"), m_ticketCode);
        }
        if (!Helpers.isEmpty(m_reference)) {
            doc.putString(Helpers.staticString("ref"), m_reference);
        }
        if (!Helpers.isEmpty(m_ticketName)) {
            doc.putString(Helpers.staticString("name"), m_ticketName);
        }
        doc.putBoolean(Helpers.staticString("stal"), m_bStale);
        doc.putLong(Helpers.staticString("sts"), m_lStartTime);
        doc.putLong(Helpers.staticString("ets"), m_lExpireTime);
        doc.putLong(Helpers.staticString("dur"), m_iDuration);
        doc.putLong(Helpers.staticString("st"), m_iState);
        doc.putBoolean(Helpers.staticString("cmpl"), m_bCompleted);
        doc.putLong(Helpers.staticString("lets"), m_lLastExpireTime);
        if (!Helpers.isEmpty(m_ticketMessage)) {
            doc.putString(Helpers.staticString("msg"), m_ticketMessage);
        }
        if (null != m_destination) {
            Persistable destination = (Persistable)m_destination;

            Document child = new DataValue(2);
            destination.applyAt(child, iFlags);
            doc.putObject(Helpers.staticString("dst"), child);
        }
        // Records are written only when there is at least one. Each goes into its own child
        // document, which is then merged into the records document.
        int count = m_records.size();
        if (0 < count) {
            Document recordsDoc = new DataValue(1);
            for (int i = 0; i < count; ++i) {
                Invite batoInvite = (Invite)m_records.elementAt(i);

                Document infoDoc = new DataValue(2);
                batoInvite.applyAt(infoDoc, iFlags);

                recordsDoc.merge(infoDoc);
            }
            doc.putObject(Helpers.staticString("recs"), recordsDoc);
        }
        doc.putLong(Helpers.staticString("eta"), m_eta);
        doc.putLong(Helpers.staticString("etaTs"), m_etaTs);
        if (null != m_alternateRoute) {
            Document child = new DataValue(2);

            RoutePrivate history = (RoutePrivate)m_alternateRoute;
            history.applyAt(child, iFlags);
            doc.putObject(Helpers.staticString("route"), child);
        }
        if (null != m_owner) {
            Document child = new DataValue(2);
            m_owner.applyAt(child, iFlags);
            doc.putObject(Helpers.staticString("owner"), child);
        }
        if (null != m_transportMode) {
            Document child = new DataValue(2);
            m_transportMode.applyAt(child, iFlags);
            doc.putObject(Helpers.staticString("trMd"), child);
        }
    }

    /**
     * Reads the keys that applyAt writes. A non-empty code is normalized and replaces both the id
     * and the code. Stale and completed come from whether their keys are present.
     */
    @Override
    public final void apply(Document doc) {
        m_ticketId = doc.getString(Helpers.staticString("id"));
        String code = doc.getString(Helpers.staticString("code"));
        if (!Helpers.isEmpty(code)) {
            m_ticketId = m_ticketCode = Tickets.normalizeCode(code);
        }
        m_reference = doc.getString(Helpers.staticString("ref"));
        m_bStale = doc.hasKey(Helpers.staticString("stal"));
        m_bCompleted = doc.hasKey(Helpers.staticString("cmpl"));

        long lStartTime = doc.getLong(Helpers.staticString("sts"));
        long lExpireTime = doc.getLong(Helpers.staticString("ets"));
        long lDuration = doc.getLong(Helpers.staticString("dur"));
        int iState = (int)doc.getLong(Helpers.staticString("st"));
        // The order matters. setStartTime runs first, setExpireTimes then recomputes the duration
        // from both ends, and setDuration finally restores the stored duration unless it is -1.
        // The state is then assigned directly, bypassing setState's transition rules and side
        // effects, and 0 becomes 1.
        setStartTime(lStartTime);
        setExpireTimes(lExpireTime, true);
        setDuration((int)lDuration);
        m_iState = (0 == iState) ? 1 : iState;

        m_ticketName = doc.getString(Helpers.staticString("name"));
        m_ticketMessage = doc.getString(Helpers.staticString("msg"));

        Document docData = doc.getObject(Helpers.staticString("dst"));
        if (null != docData) {
            Persistable place = new PlaceInfo();
            place.apply(docData);
            m_destination = (Place)place;
        }

        // Each record is built fresh and added with addRecord, without tryAddRecord's checks,
        // after any records the ticket already holds.
        Document citadelItem = doc.getObject(Helpers.staticString("recs"));
        if (null != citadelItem) {
            int count = citadelItem.length();
            for (int i = 0; i < count; ++i) {
                Document infoDoc = citadelItem.getObjectAt(i);
                Invite batoInvite = new Invite();
                batoInvite.apply(infoDoc);

                addRecord(batoInvite);
            }
        }
        m_eta = doc.getLong(Helpers.staticString("eta"));
        m_etaTs = doc.getLong(Helpers.staticString("etaTs"));

        // The stored route becomes the alternate route. m_route, returned by getRoute, is not read
        // from the document.
        docData = doc.getObject(Helpers.staticString("route"));
        if (null != docData) {
            RoutePrivate history = new TrackHistory();
            history.apply(docData);
            m_alternateRoute = history;
        }

        docData = doc.getObject(Helpers.staticString("owner"));
        if (null != docData) {
            m_owner = new Contact2();
            m_owner.apply(docData);
        }

        docData = doc.getObject(Helpers.staticString("trMd"));
        if (null != docData) {
            m_transportMode = new TravelModeImpl();
            m_transportMode.apply(docData);
        }
    }

    @Override
    public final boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
        return m_eventsOccurred.addListener(listener);
    }

    @Override
    public final boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
        return m_eventsOccurred.removeListener(listener);
    }

    @Override
    public final com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners() {
        return m_eventsOccurred.listeners;
    }

    /**
     * Listeners receive the wrapped ticket as sender, plus the source job, type, event bits and
     * payload.
     */
    @Override
    public final void dispatch(Job source, int iType, int iEvent, Object object) {
        m_eventsOccurred.eventsOccurred(Helpers.wrap(this), source, iType, iEvent, object);
    }

    /**
     * Stores the value in the event sink under the given key.
     */
    @Override
    public final void dispatchTo(long key, Object object) {
        m_eventsOccurred.putValue(key, object);
    }

    private boolean m_bLocal;
    private boolean m_bActive;
    private Ticket m_callback;
    private String m_ticketId;
    private String m_ticketCode;
    private String m_reference;
    private String m_ticketName;
    private String m_label;
    private AdData m_owner;
    private String m_displayName;
    private Document m_extras;
    private String m_ticketMessage;
    private Place m_destination;
    private boolean m_bStale;
    /**
     * Compared both as an exact value (64, 32) and as bits (0x12, 0x32, and the disallowed mask).
     * apply sets it directly, while updateExpiry goes through setState.
     */
    private int m_iState;
    private ArrayVector<Ticketing> m_records;
    /**
     * Null until attach. Most timer, dispatch and store paths test it or assume it.
     */
    BrirotoSession m_session;
    private long m_lStartTime;
    /**
     * Primary expire time. It moves only through setExpireTimes with the primary flag and is the
     * base for both the 120000 ms completion window and the duration.
     */
    long m_lExpireTime;
    /**
     * Secondary expire time. Every setExpireTimes call replaces it, and updateExpiry uses it
     * together with the primary time to bound the 32 window.
     */
    private long m_lLastExpireTime;
    private int m_iDuration;
    private RoutePrivate m_route;
    private Route m_alternateRoute;
    private TravelMode m_transportMode;
    private long m_eta;
    private long m_etaTs;
    private boolean m_bCompleted;
    private long m_lLastUpdate;
    /**
     * Map from entry time to a map from sender to entry. applyUpdate and setEntries can replace it
     * with another ticket's map object.
     */
    private TableMap<Long, TableMap<String, TicketEntry>> m_entries;
    private String m_pendingCorrelation;
    private TicketListener m_listener;
    /**
     * Pending completion runnable, or null when none is scheduled.
     */
    Runnable m_completionTimer;
    PacketHandler m_packetHandler;
    /**
     * Session store taken from the session in attach for non-local tickets. It is called only when
     * the ticket has an id.
     */
    private SessionStore m_sessionController;
    private int m_iExpireDelay;
    /**
     * Pending expire runnable. startExpireTimer cancels and replaces it on every call.
     */
    Runnable m_startTimer;
    private PollTimer m_clock;
    private long m_lExpireDeadline;
    /**
     * Flag set by isSharing: true while the clock is before m_lExpireDeadline.
     */
    private boolean m_bDead;
    private int m_iDisallowedMask;
    private CommonSink m_eventsOccurred;
    private boolean m_bPersistent;

    // Values the parsers and requests set on a ticket and read back later.
    private com.briroto.android.common.Waypoint m_arrivalRegion;
    private String m_scenario;
    private String m_source;
    private boolean m_bNoReply;

    /**
     * Plain accessors for the arrival region, scenario, source and no-reply flag. Nothing else in
     * this class reads these fields.
     */
    public com.briroto.android.common.Waypoint getArrivalRegion() { return m_arrivalRegion; }
    public void setArrivalRegion(com.briroto.android.common.Waypoint region) { m_arrivalRegion = region; }
    public String getScenario() { return m_scenario; }
    public void setScenario(String scenario) { m_scenario = scenario; }
    public String getSource() { return m_source; }
    public void setSource(String source) { m_source = source; }
    public boolean isNoReply() { return m_bNoReply; }
    public void setNoReply(boolean noReply) { m_bNoReply = noReply; }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public void addPacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void attachTo(com.briroto.android.core.SessionController a0, boolean a1, boolean a2) {  }
    public com.briroto.android.hal.KeyedMap<Long,com.briroto.android.hal.KeyedMap<String,com.briroto.android.api.Attribute>> getEntries() { return null; }
    public void setEntries(com.briroto.android.hal.KeyedMap<Long,com.briroto.android.hal.KeyedMap<String,com.briroto.android.api.Attribute>> a0) {  }
    /**
     * Returns the primary expire time.
     */
    public long getExpiration() { return getExpireTime(); }
    /**
     * Returns the same name that setName2 and setNickname store.
     */
    public String getNickname() { return getName2(); }
    /**
     * Delegates to getState2 and isActive2, so these return the raw state value and active flag.
     */
    public int getState() { return getState2(); }
    public boolean isActive() { return isActive2(); }
    /**
     * Returns the attached session, or null before attach.
     */
    public com.briroto.android.core.BrirotoSession getTicket() { return m_session; }
    /**
     * Returns the code, the same value that setToken stores through setCode.
     */
    public String getToken() { return getCode(); }
    /**
     * Returns the arrival region, the same field that setWaypoint writes.
     */
    public com.briroto.android.common.Waypoint getWaypoint() { return getArrivalRegion(); }
    public boolean hasFlag(int a0) { return false; }
    public boolean isOlderThan(long a0) { return false; }
    public void removePacket(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void setAccount(String a0) {  }
    /**
     * Goes through setOwner, so an attached ticket also refreshes the owner's icon authorizer.
     */
    public void setAd(com.briroto.android.api.AdData a0) { setOwner(a0); }
    public void setAttribute(com.briroto.android.api.Attribute a0) {  }
    public void setEnabledFor(long a0, boolean a1) {  }
    public void setEndTime(long a0) {  }
    public void setEntry(com.briroto.android.api.Entry a0) {  }
    /**
     * Removes the entry stored under the given entry's timestamp and name, leaving that
     * timestamp's map in place even when it becomes empty.
     */
    public void removeEntry(com.briroto.android.api.Entry a0) { removeEntry(a0.getTimestamp(), a0.getName()); }
    public void setIcon(String a0) {  }
    public void setMode(int a0) {  }
    public void setNickname(String a0) { setName2(a0); }
    public void setPaused(boolean a0) {  }
    /**
     * Replaces the destination directly, without update's checks, store call or events.
     */
    public void setPlace(com.facebook.ads.internal.j.Place a0) { setDestination(a0); }
    /**
     * Forwards to dispatch, so listeners see this ticket as sender and the given session as
     * source.
     */
    public void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) { dispatch(a0, a1, a2, a3); }
    public void setRange(long a0, long a1) {  }
    public void setRangeItems(long a0, long a1, com.briroto.android.api.TicketList a2) {  }
    public void setTicket(com.facebook.ads.internal.j.Ticket a0) {  }
    public void setTicketList(com.briroto.android.api.TicketList a0) {  }
    /**
     * Stores the value as the code. setPersistent and setPendingCorrelation stop accepting changes
     * once it is non-empty.
     */
    public void setToken(String a0) { setCode(a0); }
    public void setUrl(String a0) {  }
    public void setValueFor(long a0, String a1) {  }
    public void setVisible(boolean a0) {  }
    /**
     * Writes the arrival region that getWaypoint and getArrivalRegion read.
     */
    public void setWaypoint(com.briroto.android.common.Waypoint a0) { setArrivalRegion(a0); }
    public void start() {  }
    // briroto-gen end
}
