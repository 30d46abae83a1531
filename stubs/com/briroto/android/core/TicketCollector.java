// Stands in for com.briroto.android.core.TicketCollector, a class of the location-sharing SDK that the first commit
// lacks: the ticket and the entries an added/updated/expired-entries event names, dispatched with that event.
package com.briroto.android.core;

public class TicketCollector {
    private final com.briroto.android.api.Ticket ticket;
    private final java.util.Vector<?> entries;

    public TicketCollector(com.briroto.android.api.Ticket ticket, java.util.Vector<?> entries) {
        this.ticket = ticket;
        this.entries = entries;
    }
}
