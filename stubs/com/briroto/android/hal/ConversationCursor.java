// Stands in for com.briroto.android.hal.ConversationCursor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface ConversationCursor extends com.briroto.android.hal.ActivityTracker {
    void addListener(com.briroto.android.hal.ActivityListener a0);
    boolean isSupported();
    void removeListener(com.briroto.android.hal.ActivityListener a0);
}
