/* briroto-gen */
// Stands in for com.briroto.android.core.TicketProtocol, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketProtocol implements com.briroto.android.core.SessionStore {
    public TicketProtocol() {}
    public void addSession(com.briroto.android.core.SessionController a0) {  }
    public void attachSession(com.briroto.android.core.BrirotoSession a0) {  }
    public void clearAll() {  }
    public void flush() {  }
    public com.briroto.android.common.Document loadByKey(long a0, String a1) { return null; }
    public com.briroto.android.common.Document loadRange(long a0, long a1, long a2) { return null; }
    public void refreshSession(com.briroto.android.core.SessionController a0) {  }
    public void removeSession(com.facebook.ads.internal.j.TicketEntry a0) {  }
    public void removeSessionEntry(com.briroto.android.core.SessionController a0) {  }
    public com.briroto.android.common.Document saveEntry(long a0, com.briroto.android.api.Entry a1) { return null; }
    public com.briroto.android.common.Document saveItems(long a0, com.briroto.android.api.TicketList a1) { return null; }
    public com.briroto.android.common.Document savePlace(long a0, com.facebook.ads.internal.j.Place a1) { return null; }
    public com.briroto.android.common.Document saveRange(long a0, long a1, String a2, com.briroto.android.common.Document a3) { return null; }
    public void setSharing(com.briroto.android.core.SessionController a0, boolean a1) {  }
    public void updateData(com.briroto.android.core.SessionController a0, com.briroto.android.common.Document a1) {  }
    public void updateEntry(com.briroto.android.core.SessionController a0, com.briroto.android.api.Entry a1) {  }
    public void updateLabel(com.facebook.ads.internal.j.Ticket a0, String a1, com.facebook.ads.internal.j.Place a2) {  }
    public void updateState(com.briroto.android.core.SessionController a0, com.briroto.android.core.Ticketing a1) {  }
    public void updateTicket(com.facebook.ads.internal.j.Ticket a0, long a1, long a2, com.briroto.android.api.TicketList a3) {  }
}
