// Stands in for com.briroto.android.core.MutableTicketEntry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface MutableTicketEntry extends com.facebook.ads.internal.j.TicketEntry {
    com.briroto.android.core.Person getPerson();
}
