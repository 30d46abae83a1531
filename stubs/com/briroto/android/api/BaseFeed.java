// Stands in for com.briroto.android.api.BaseFeed, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseFeed {
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    boolean hasListener(com.briroto.android.api.EventListener a0);
    void notifyEvent(long a0, Object a1);
    void onEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    boolean removeListener(com.briroto.android.api.EventListener a0);
    /** A failed request's ServerError goes to the listeners as the entry (the counterpart of the success report). */
    default void setError(Object error) { setEntry((com.facebook.ads.internal.j.Payload) error); }
    void setEntry(com.facebook.ads.internal.j.Payload a0);
    void setListener(com.briroto.android.core.BrirotoSession a0);
}
