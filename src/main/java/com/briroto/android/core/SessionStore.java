package com.briroto.android.core;

import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.api.TicketList;
import com.briroto.android.api.Entry;
import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;

/**
 * Storage calls. Load and save return a Document, and most take a long remote id as the key.
 */
public interface SessionStore extends Marker
{
    Document loadRange(long remoteId, long startTime, long endTime);
    Document saveRange(long remoteId, long startTime, String label, Document value);

    Document savePlace(long remoteId, Place place);
    Document saveItems(long remoteId, TicketList list);
    Document saveEntry(long remoteId, Entry entry);
    Document loadByKey(long remoteId, String key);

    void clearAll();
    void refreshSession(SessionController controller);
    void flush();
    void attachSession(BrirotoSession ticket);
    void updateTicket(Ticket ticket, long remoteId, long startTime, TicketList incidents);
    void updateData(SessionController controller, Document value);

    void addSession(SessionController controller);
    void updateEntry(SessionController controller, Entry entity);

    void setSharing(SessionController controller, boolean enabled);
    void removeSessionEntry(SessionController controller);

    /**
     * The change comes as a Ticketing event, not an int code.
     */
    void updateState(SessionController controller, Ticketing event);
    void updateLabel(Ticket ticket, String label, Place place);

    void removeSession(TicketEntry packet);

    // Ticket updates told to the server (TicketProtocol stands in for them).
    void add(Object a0, boolean a1);
    void addInvite(Object a0, Object a1);
    void applyRecord(Object a0, Object a1);
    <R> R buildRouteDocument(long a0, Object a1);
    <R> R buildTransportDocument(long a0, Object a1);
    void completeTicket(Object a0);
    void expireTicket(Object a0);
    void extendTicket(Object a0);
    void queueRecord(Object a0);
    void refresh();
    void sendUpdate(Object a0, boolean a1);
    void setVisibility(Object a0, Object a1);
    void update(Object a0);
    void updateEta(Object a0, long a1, long a2, Object a3);
    void updateTransportMode(Object a0, Object a1);
}
