// Stands in for com.briroto.android.core.TicketProtocol, the session's SessionStore (Briroto.getRequests), which the
// first commit lacks. It builds the change documents that HistoryManager gathers for a ticket's AppendDataRequest, each
// keyed by the ticket's remote id and holding the field under the key Ticket2 stores it by (msg, dst, eta/etaTs, route,
// trMd). It keeps nothing itself: the SDK's server, which it tells of sessions, expiries, labels, states and records,
// is not rebuilt, so those calls (the session, update and record members here) do nothing.
package com.briroto.android.core;

import com.briroto.android.common.Document;

public class TicketProtocol implements SessionStore {
    public TicketProtocol() {}

    /** A change document for the ticket with this remote id. */
    private static Document change(long remoteId) {
        Document doc = new DataValue(2);
        doc.putLong(StringUtils.staticString("id"), remoteId);
        return doc;
    }

    public Document loadByKey(long remoteId, String message) {
        Document doc = change(remoteId);
        doc.putString(StringUtils.staticString("msg"), message);
        return doc;
    }
    public Document loadRange(long remoteId, long etaTs, long eta) {
        Document doc = change(remoteId);
        doc.putLong(StringUtils.staticString("eta"), eta);
        doc.putLong(StringUtils.staticString("etaTs"), etaTs);
        return doc;
    }
    public Document savePlace(long remoteId, com.facebook.ads.internal.j.Place place) {
        Document doc = change(remoteId);
        Document child = new DataValue(2);
        place.applyAt(child, 0);
        doc.putObject(StringUtils.staticString("dst"), child);
        return doc;
    }
    @SuppressWarnings("unchecked")
    public <R> R buildRouteDocument(long remoteId, Object route) {
        Document doc = change(remoteId);
        Document child = new DataValue(2);
        ((RoutePrivate) route).applyAt(child, 0);
        doc.putObject(StringUtils.staticString("route"), child);
        return (R) doc;
    }
    @SuppressWarnings("unchecked")
    public <R> R buildTransportDocument(long remoteId, Object mode) {
        Document doc = change(remoteId);
        Document child = new DataValue(2);
        ((TravelMode) mode).applyAt(child, 0);
        doc.putObject(StringUtils.staticString("trMd"), child);
        return (R) doc;
    }
    /** The value of attribute at time ts (0 for the ticket's own attributes). */
    public Document saveRange(long remoteId, long ts, String attribute, Document value) {
        Document doc = change(remoteId);
        doc.putLong(StringUtils.staticString("ts"), ts);
        doc.putObject(attribute, value);
        return doc;
    }
    public Document saveEntry(long remoteId, com.briroto.android.api.Entry entry) {
        Document doc = change(remoteId);
        entry.applyAt(doc, 0);
        return doc;
    }
    public Document saveItems(long remoteId, com.briroto.android.api.TicketList list) { return change(remoteId); }

    public void attachSession(BrirotoSession ticket) {  }
    public void addSession(SessionController controller) {  }
    public void removeSessionEntry(SessionController controller) {  }
    public void clearAll() {  }
    public void flush() {  }
    public void refreshSession(SessionController controller) {  }
    public void removeSession(com.facebook.ads.internal.j.TicketEntry packet) {  }
    public void setSharing(SessionController controller, boolean enabled) {  }
    public void updateData(SessionController controller, Document value) {  }
    public void updateEntry(SessionController controller, com.briroto.android.api.Entry entity) {  }
    public void updateLabel(com.facebook.ads.internal.j.Ticket ticket, String label, com.facebook.ads.internal.j.Place place) {  }
    public void updateState(SessionController controller, Ticketing event) {  }
    public void updateTicket(com.facebook.ads.internal.j.Ticket ticket, long remoteId, long startTime, com.briroto.android.api.TicketList incidents) {  }
    public void add(Object a0, boolean a1) {  }
    public void addInvite(Object a0, Object a1) {  }
    public void applyRecord(Object a0, Object a1) {  }
    public void completeTicket(Object a0) {  }
    public void expireTicket(Object a0) {  }
    public void extendTicket(Object a0) {  }
    public void queueRecord(Object a0) {  }
    public void refresh() {  }
    public void sendUpdate(Object a0, boolean a1) {  }
    public void setVisibility(Object a0, Object a1) {  }
    public void update(Object a0) {  }
    public void updateEta(Object a0, long a1, long a2, Object a3) {  }
    public void updateTransportMode(Object a0, Object a1) {  }
}
