/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.BrirotoEvent, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface BrirotoEvent {
    void attach(com.briroto.android.core.BrirotoSession a0);
    void detach();
    void dispatch(com.briroto.android.api.BrirotoApi a0, int a1, int a2, Object a3);
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void eventsOccurred(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void finish(boolean a0, boolean a1);
    int getMode();
    boolean isBusy();
    boolean needsAvatar();
    void onDataChanged(String a0, com.briroto.android.hal.ImageSource a1, String a2);
    void onEvent(com.briroto.android.api.EventSource a0, int a1, int a2, Object a3);
    void onEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    void onEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    boolean request(com.briroto.android.hal.ImageSource a0);
    default boolean requestAvatar(com.briroto.android.hal.ImageSource a0, String a1) { return false; }
    default void setMode(int a0) {  }
}
