// Stands in for com.briroto.android.core.SendProcessor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface SendProcessor {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    void dispatchEvent(long a0, Object a1);
    com.briroto.android.hal.BatteryListener getListener();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.hal.PowerSource getProvider();
    boolean isActive();
    void refresh();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void reportMemory();
    void sendStatus(com.facebook.ads.internal.j.Ticket a0);
    void start(com.briroto.android.core.BrirotoSession a0);
    void stop();
    void updateLevel(int a0, boolean a1, boolean a2);
}
