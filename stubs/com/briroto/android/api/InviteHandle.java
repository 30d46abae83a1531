// Stands in for com.briroto.android.api.InviteHandle, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface InviteHandle extends com.briroto.android.api.InviteData {
    void addListener(Object a0);
    void removeListener(Object a0);
}
