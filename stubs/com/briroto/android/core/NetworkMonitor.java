/* briroto-gen */
// Stands in for com.briroto.android.core.NetworkMonitor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface NetworkMonitor extends com.briroto.android.api.NetworkStatus {
    void setEnabled(boolean a0);
    default void setListener(Object a0) {  }
    void stop();
}
