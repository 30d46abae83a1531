/* briroto-gen */
// Stands in for com.briroto.android.api.UserService, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface UserService extends com.briroto.android.api.TicketRepository, com.briroto.android.api.EventSource {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void addPlace(com.briroto.android.hal.HalContext a0, String a1);
    default void attach(Object a0) {  }
    default void detach() {  }
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default void init(Object a0, String a1) {  }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void scheduleTask(long a0, Object a1);
}
