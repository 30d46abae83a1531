/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Session, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Session {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    boolean addTicket(com.facebook.ads.internal.j.Ticket a0);
    int adjustActiveRefs(boolean a0);
    com.facebook.ads.internal.j.Ticket createTicket(com.briroto.android.api.TicketOptions a0);
    com.briroto.android.api.Invite decodeInvite(String a0);
    com.briroto.android.api.Invite decodeInvite(String a0, com.facebook.ads.internal.j.TicketEntry a1);
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    default <R> R getAccountController() { return null; }
    com.briroto.android.core.AccountManager getAccountManager();
    com.briroto.android.core.AccountSettings getAccountSettings();
    String getClientName();
    com.briroto.android.api.Contacts getContactManager();
    com.briroto.android.hal.Platform getContext();
    com.briroto.android.hal.Transport getDeviceInfo();
    default <R> R getEventSink() { return null; }
    com.briroto.android.api.GpsTracking getGpsTracker();
    com.briroto.android.api.Groups getGroupManager();
    default <R> R getHandler() { return null; }
    com.briroto.android.api.Heartbeat getHeartbeat();
    com.briroto.android.core.HeartbeatController getHeartbeatController();
    default com.briroto.android.api.ImageSlot getImages() { return null; }
    long getLastSyncTime();
    String getLicenseKey();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.api.Locations getLocationPoster();
    com.briroto.android.api.Accounts getMessageSender();
    com.briroto.android.api.NetworkStatus getNetworkMonitor();
    int getNetworkType();
    com.briroto.android.api.Notifications getNotifyManager();
    com.briroto.android.api.Places getPlaceManager();
    int getPollInterval();
    com.briroto.android.api.SchedulerView getScheduler();
    String getServerUrl();
    com.briroto.android.api.SessionInfo getSession();
    String getSessionCode();
    com.briroto.android.api.Shares getShareManager();
    int getSharingMode();
    default <R> R getState() { return null; }
    com.briroto.android.common.Scheduler getTaskQueue();
    com.briroto.android.api.TicketRepository getTicketRepository();
    long getTime();
    default <R> R getTrackerSource() { return null; }
    String getUserId();
    com.briroto.android.api.UserTracking getUserTracker();
    com.briroto.android.core.MatcherSource getWatcher();
    boolean isAccountLinked();
    boolean isActive();
    boolean isDebugEnabled();
    boolean isLocked();
    boolean isOffline();
    boolean isReady();
    boolean isStarted();
    boolean isWakeAllowed();
    void onTick(long a0, Object a1);
    boolean openUrl(String a0, com.facebook.ads.internal.j.TicketEntry a1);
    com.briroto.android.common.ItemList<String> parseMessage(String a0);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void sendTicketRequest(com.facebook.ads.internal.j.Ticket a0);
    void setSharingMode(int a0);
    void start();
    void stop();
}
