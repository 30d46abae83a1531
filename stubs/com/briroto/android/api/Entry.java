// Stands in for com.briroto.android.api.Entry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Entry extends com.briroto.android.api.Trigger {
    void apply(com.briroto.android.common.Document a0);
    void applyAt(com.briroto.android.common.Document a0, int a1);
    com.briroto.android.api.Category getCategory();
    String getName();
    com.facebook.ads.internal.j.Ticket getOwner();
    long getTimestamp();
    int getType();
    boolean isEnabled();
    /** An entry is keyed by its name and works on its owner ticket. */
    default String getKey() { return getName(); }
    default com.briroto.android.api.Ticket getTicket() { return getOwner(); }
}
