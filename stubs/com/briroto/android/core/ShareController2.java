// Stands in for com.briroto.android.core.ShareController2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface ShareController2 {
    com.briroto.android.api.LocationSettings getSettings();
    boolean isLocationSharing();
    void setTicket(Object a0);
}
