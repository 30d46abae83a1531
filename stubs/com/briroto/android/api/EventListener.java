// Stands in for com.briroto.android.api.EventListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventListener extends com.briroto.android.api.Listener {
    void onEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
}
