/* briroto-gen */
// Stands in for com.briroto.android.api.SessionInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface SessionInfo {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchTimed(long a0, Object a1);
    long getAccountCreated();
    String getDeviceId();
    com.briroto.android.common.Document getDirectoryProvider();
    int getExpireOnArrival();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    int getMaxNameLength();
    int getMaxTicketLength();
    int getPostRatePeriod();
    com.briroto.android.common.Document getSettings();
    long getTicketExpiry();
    boolean isLocationSharing();
    boolean isPreGrantAware();
    boolean isReady();
    boolean isSpSharing();
    boolean isTicketTerminable();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void saveSettings();
    void update(com.briroto.android.hal.Platform a0, String a1, String a2, String a3);
}
