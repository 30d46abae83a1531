// Stands in for com.briroto.android.api.EventSource, a class of the location-sharing SDK that the first commit lacks (called
// members only); the server channel's own operations (cancel, detach, record, mode) are plain stand-ins that do nothing.
package com.briroto.android.api;

public interface EventSource extends com.briroto.android.api.EventContext {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    // The event channel to the server (the session's getEvents) is also asked to cancel queued events of a type, to
    // detach, to record an analytics value and to change its sync mode. These are the server's part, which no class
    // here provides: they do nothing.
    default void cancelType(int a0) {  }
    default void detach() {  }
    default void dispatchDelayed(long a0, Object a1) {  }
    /** Hands the event to each listener subscribed now; a listener may unsubscribe while it runs. */
    default void dispatchEvent(com.briroto.android.api.Session session, int type, int code, Object extra) {
        com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> listeners = getListeners();
        if (listeners == null) {
            return;
        }
        com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> copy = listeners.copy();
        for (int i = 0; i < copy.size(); ++i) {
            copy.get(i).eventsOccurred(session, type, code, extra);
        }
    }
    default void dispatchEvent(com.facebook.ads.internal.j.Session session, int type, int code, Object extra) {
        dispatchEvent((com.briroto.android.api.Session) session, type, code, extra);
    }
    default void dispatchEvent(long a0, Object a1) {  }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default void record(String a0, String a1, String a2) {  }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void setMode(int a0) {  }
    default void start(com.briroto.android.core.BrirotoSession a0) {  }
    default void stop() {  }
}
