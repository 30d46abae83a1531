// Stands in for com.briroto.android.api.BaseTracker, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseTracker extends com.briroto.android.core.NetworkMonitor, com.briroto.android.api.Tracker {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatch(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    void dispatchDelayed(long a0, Object a1);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.api.Settings getSettings();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
}
