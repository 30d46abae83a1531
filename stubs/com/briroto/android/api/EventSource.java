/* briroto-gen */
// Stands in for com.briroto.android.api.EventSource, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventSource {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatchDelayed(long a0, Object a1);
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchEvent(long a0, Object a1);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void start(com.briroto.android.core.BrirotoSession a0);
    default void stop() {  }
}
