/*
 * Ticket service bound to a session through attach, adding, updating, removing and dropping
 * Ticket3 objects, finding a group by invite code, with stop and reset.
 */
package com.briroto.android.core;

public interface TicketManager extends com.briroto.android.api.TicketService, com.briroto.android.api.TicketManager, com.briroto.android.api.Shares
{
    void attach(BrirotoSession session);
    boolean addTicket(Ticket3 ticket);
    void addTicketWith(Ticket3 ticket, Ticketing ticketing);
    void removeTicket(Ticket3 ticket);
    void updateTicket(Ticket3 ticket);
    void stop();
    void dropTicket(Ticket3 ticket);
    com.briroto.android.api.GroupHandle findTicket(String inviteCode);
    void reset();
}
