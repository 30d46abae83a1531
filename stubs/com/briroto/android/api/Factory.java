// Stands in for com.briroto.android.api.Factory, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Factory {
    static com.facebook.ads.internal.j.TicketEntry createInvite(int a0, String a1, String a2) { return null; }
    static com.briroto.android.core.Contact createPlace(double a0, double a1, Object a2) { return null; }
    static com.facebook.ads.internal.j.Ticket createTicket(int a0, String a1, Object a2) { return null; }
}
