/* briroto-gen */
// Stands in for com.briroto.android.core.TicketRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketRequest {
    public Object context;
    public Object limited;
    public Object m_nextCursor;
    public Object ticketResponse;
    public TicketRequest() {}
    public TicketRequest(Object a0, String a1, Object a2, int a3, Object a4) {}
    public boolean handleGroupInvite() { return false; }
    public boolean handleTicketInvite() { return false; }
    public boolean handleTicketRequest() { return false; }
    public boolean isReady() { return false; }
}
