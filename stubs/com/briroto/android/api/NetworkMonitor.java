// Stands in for com.briroto.android.api.NetworkMonitor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface NetworkMonitor {
    void addListener(Object a0);
    boolean isConnected();
    void removeListener(Object a0);
}
