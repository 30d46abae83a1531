/* briroto-gen */
// Stands in for com.briroto.android.api.TicketList, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketList {
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> copy() { return null; }
    default <R> R getMode() { return null; }
}
