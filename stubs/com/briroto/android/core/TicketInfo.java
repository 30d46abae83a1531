/* briroto-gen */
// Stands in for com.briroto.android.core.TicketInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketInfo {
    public boolean acked;
    public String id;
    public com.facebook.ads.internal.j.Ticket target;
    public com.briroto.android.api.Category tmc;
    public int type;
    public TicketInfo() {}
    public TicketInfo(int a0) {}
    public void apply(Object a0) {  }
    public void applyAt(Object a0, int a1) {  }
}
