// Stands for com.briroto.android.hal.ListenerMap, the SDK's map of listeners to their entries
// (ActivityMonitor keeps each activity listener with its alarm entry in one).
package com.briroto.android.hal;

public class ListenerMap<K, V> extends java.util.HashMap<K, V> {
    /** Whether the listener is registered. */
    public boolean contains(Object listener) {
        return containsKey(listener);
    }
}
