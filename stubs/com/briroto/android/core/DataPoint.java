// Stands in for com.briroto.android.core.DataPoint, a class of the location-sharing SDK that the first commit lacks:
// a ticket entry that HistoryManager builds from an update, keyed by the ticket's id as its participant.
package com.briroto.android.core;

public class DataPoint extends com.briroto.android.core.TicketEntry {
    public DataPoint(long ticketId, long time, String name, com.briroto.android.common.Document value) {
        super(time, ticketId, name, value);
    }
}
