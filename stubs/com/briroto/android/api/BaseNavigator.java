/* briroto-gen */
// Stands in for com.briroto.android.api.BaseNavigator, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseNavigator extends com.briroto.android.api.LocationManager {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatchDelayed(long a0, Object a1);
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    com.briroto.android.common.Copyable getBestLocation();
    /** The session's location manager answers with its best location. */
    default com.briroto.android.common.Copyable getLocation() { return getBestLocation(); }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default com.briroto.android.common.Copyable getProvider() { return null; }
    void initProfiles();
    boolean isEnabled();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    /** Swapping the controller (the flight tracker in, the saved one back) sets the location provider. */
    default void setController(Object controller) { setLocationProvider((com.briroto.android.common.Controller) controller); }
    void setEnabled(boolean a0);
    void setLocationProvider(com.briroto.android.common.Controller a0);
    boolean setProfile(com.briroto.android.common.Metrics a0);
}
