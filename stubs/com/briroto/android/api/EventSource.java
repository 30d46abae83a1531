/* briroto-gen */
// Stands in for com.briroto.android.api.EventSource, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventSource extends com.briroto.android.api.EventContext {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void attach(Object a0) {  }
    default void cancelType(int a0) {  }
    default void detach() {  }
    default void dispatchDelayed(long a0, Object a1) {  }
    default void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3) {  }
    default void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) {  }
    default void dispatchEvent(long a0, Object a1) {  }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default void record(String a0, String a1, String a2) {  }
    default void record(String a0, String a1, int a2) {  }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void setMode(int a0) {  }
    default void start(com.briroto.android.core.BrirotoSession a0) {  }
    default void stop() {  }
}
