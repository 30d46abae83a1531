/* briroto-gen */
// Stands in for com.briroto.android.api.SessionInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface SessionInfo {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void close() {  }
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchTimed(long a0, Object a1);
    long getAccountCreated();
    /** The whole settings document (reports dump it). */
    default com.briroto.android.common.Document getContents() { return getSettings(); }
    String getDeviceId();
    /** The directions provider's settings (g.dirProv, which getDirectoryProvider reads). */
    default com.briroto.android.common.Document getDirectionsConfig() { return getDirectoryProvider(); }
    com.briroto.android.common.Document getDirectoryProvider();
    /** The stored settings document, which also keeps the SMS sync time (g.smsTs) beside the other g. values. */
    default com.briroto.android.common.Document getDocument() { return getSettings(); }
    default int getExpireDelay() { return 0; }
    int getExpireOnArrival();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    int getMaxNameLength();
    int getMaxTicketLength();
    default long getPollInterval() { return 0; }
    int getPostRatePeriod();
    default long getRefreshIntervalMs() { return 0; }
    com.briroto.android.common.Document getSettings();
    long getTicketExpiry();
    default com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> getTickets() { return null; }
    /** Whether location tracking is on: the stored tracking flag (ConfigStore.setEnabled, read back by isOpen). */
    default boolean isEnabled() { return isOpen(); }
    boolean isOpen();
    default boolean isHighAccuracy() { return false; }
    default boolean isInviteHistoryEnabled() { return false; }
    default boolean isLoaded() { return false; }
    boolean isLocationSharing();
    boolean isPreGrantAware();
    boolean isReady();
    boolean isSpSharing();
    boolean isTicketTerminable();
    default void persist() { saveSettings(); }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void saveSettings();
    void update(com.briroto.android.hal.Platform a0, String a1, String a2, String a3);
    /** Briroto hands the server url, licence key and client name; update takes them as name, url, key. */
    default void updateParams(com.briroto.android.hal.Platform platform, String url, String key, String name) { update(platform, name, url, key); }
}
