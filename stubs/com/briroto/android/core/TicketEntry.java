/* briroto-gen */
// Stands in for com.briroto.android.core.TicketEntry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketEntry implements com.facebook.ads.internal.j.TicketEntry, com.briroto.android.api.Entry {
    public TicketEntry() {}
    public TicketEntry(long a0, long a1, String a2, Object a3) {}
    public String getId() { return null; }
    public void setCode(String a0) {  }
}
