// Stands in for com.briroto.android.api.CallThrottle, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface CallThrottle extends com.briroto.android.core.NotifyController {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    void onEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    boolean onResult(com.facebook.ads.internal.j.Ticket a0, com.facebook.ads.internal.j.TicketEntry a1);
    void onTimer(long a0, Object a1);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
}
