/* briroto-gen */
// Stands in for com.briroto.android.api.Settings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Settings {
    default boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0) { return false; }
    default void dispatchEvents(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) {  }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners() { return null; }
    default void putValue(long a0, Object a1) {  }
    default boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0) { return false; }
    default void reset() {  }
}
