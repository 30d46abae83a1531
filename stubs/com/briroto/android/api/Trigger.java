// Stands in for com.briroto.android.api.Trigger, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Trigger {
    void apply(com.briroto.android.common.Document data);
    void applyAt(com.briroto.android.common.Document data, int level);
    /** Entries and region settings carry no condition of their own, so they always fire. */
    default com.briroto.android.api.TriggerCondition getCondition() { return null; }
    String getKey();
    com.briroto.android.api.Ticket getTicket();
    int getType();
    default boolean hasTicket() { return getTicket() != null; }
}
