// Stands in for com.briroto.android.api.UserService, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface UserService extends com.briroto.android.api.TicketRepository, com.briroto.android.api.EventSource {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void addPlace(com.briroto.android.hal.HalContext a0, String a1);
    /** Attaching hands the service its session; detaching closes its stores and drops the session (refresh). */
    default void attach(Object session) { onSessionEvent((com.facebook.ads.internal.j.Session) session); }
    default void detach() { refresh(); }
    void onSessionEvent(com.facebook.ads.internal.j.Session session);
    void refresh();
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    /** Opens the service's stores on the platform under the given name (addPlace). */
    default void init(Object platform, String name) { addPlace((com.briroto.android.hal.HalContext) platform, name); }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void scheduleTask(long a0, Object a1);
}
