// Stands in for com.briroto.android.api.EventDispatcher, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventDispatcher extends com.briroto.android.api.Invite, com.briroto.android.api.EventSource {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatch(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    /** An event dispatcher takes the events it is sent under its own name, dispatch. */
    default void dispatchEvent(com.facebook.ads.internal.j.Session session, int type, int code, Object extra) { dispatch(session, type, code, extra); }
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    void putValue(long a0, Object a1);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
}
