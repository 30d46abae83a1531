/* briroto-gen */
// Stands in for com.briroto.android.api.Trigger, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Trigger {
    void apply(com.briroto.android.common.Document data);
    void applyAt(com.briroto.android.common.Document data, int level);
    default com.briroto.android.api.TriggerCondition getCondition() { return null; }
    default String getKey() { return null; }
    default com.briroto.android.api.Ticket getTicket() { return null; }
    default int getType() { return 0; }
    default boolean hasTicket() { return false; }
}
