/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Session, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call. The device's SMS (getSmsCapability, getSmsPreference, getSmsSender,
// isSmsEnabled) is a plain stand-in: this device has none.
package com.facebook.ads.internal.j;

public interface Session extends com.briroto.android.api.EventContext, com.briroto.android.api.Job, com.briroto.android.api.EventSource, com.briroto.android.api.BrirotoApi, com.briroto.android.api.Session {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    /** A hand-off session (a TaskListener, itself an event listener) is added to and removed from the session's listeners. */
    default void addTask(Object listener) { addListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
    default void addTaskListener(Object listener) { addListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
    boolean addTicket(com.facebook.ads.internal.j.Ticket a0);
    int adjustActiveRefs(boolean a0);
    com.facebook.ads.internal.j.Ticket createTicket(com.briroto.android.api.TicketOptions a0);
    com.briroto.android.api.Invite decodeInvite(String a0);
    com.briroto.android.api.Invite decodeInvite(String a0, com.facebook.ads.internal.j.TicketEntry a1);
    /** The session takes events under several names (dispatch, fireEvent, onEvent, eventsOccurred): each goes to its listeners. */
    default void dispatch(Object session, int type, int code, Object extra) { dispatchEvent((com.briroto.android.api.Session) session, type, code, extra); }
    void dispatchEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3);
    default void eventsOccurred(Object session, int type, int code, long extra) { dispatchEvent((com.briroto.android.api.Session) session, type, code, Long.valueOf(extra)); }
    default void fireEvent(Object session, int type, int code, Object extra) { dispatchEvent((com.briroto.android.api.Session) session, type, code, extra); }
    default void flushEvents() {  }
    default String getAccessToken() { return null; }
    default com.briroto.android.core.AccountController getAccountController() { return (com.briroto.android.core.AccountController) getMessageSender(); }
    com.briroto.android.core.Account2 getAccountManager();
    default com.briroto.android.api.AccountServices getAccountServices() { return null; }
    com.briroto.android.core.AccountSettings getAccountSettings();
    default Object getActiveSession() { return null; }
    /** The API key is the licence key taken from the consumer key (Briroto hands it to the config store as its key). */
    default String getApiKey() { return getLicenseKey(); }
    /** The arrival manager, navigation and navigator are the session's location manager (Briroto.getContacts). */
    default Object getArrivalManager() { return getNavigation(); }
    default String getAuthKey() { return null; }
    default String getBaseUrl() { return getServerUrl(); }
    /** The favorites manager (a UserCallback) is the session's ticket repository. */
    default Object getCallback() { return getFavoritesManager(); }
    String getClientName();
    default String getCode() { return getSessionCode(); }
    com.briroto.android.api.Contacts getContactManager();
    default com.briroto.android.api.Authorizer getAuthorizer() { return (com.briroto.android.api.Authorizer) getContactManager(); }
    default com.briroto.android.api.Contact getCurrentUser() { return null; }
    /** The session's data, record and user store are its SessionData (Briroto.getSessionData). */
    default com.briroto.android.core.SessionData getData() { return ((com.briroto.android.core.BrirotoSession) this).getSessionData(); }
    default Object getDataStore() { return null; }
    com.briroto.android.hal.Transport getDeviceInfo();
    com.briroto.android.api.Settings getDispatcher();
    default com.facebook.ads.internal.j.Session getEventSink() { return this; }
    default com.facebook.ads.internal.j.Session getEventSource() { return this; }
    default com.briroto.android.core.UserCallback getFavoritesManager() { return (com.briroto.android.core.UserCallback) getTicketRepository(); }
    Object getFeed();
    com.briroto.android.hal.FileSystemProvider getFileSystem();
    com.briroto.android.api.GpsTracking getGpsTracker();
    com.briroto.android.api.Groups getGroupManager();
    default com.briroto.android.common.Scheduler getHandler() { return getTaskQueue(); }
    com.briroto.android.api.Heartbeat getHeartbeat();
    com.briroto.android.core.HeartbeatController getHeartbeatController();
    /** The history manager is the session's contact manager (Briroto builds a HistoryManager for it). */
    default com.briroto.android.core.TicketHistory getHistoryManager() { return (com.briroto.android.core.TicketHistory) getContactManager(); }
    default com.briroto.android.api.ImageSlot getImages() { return null; }
    /** The linked-accounts request reports to the session's group manager (LinkedAccountsManager, the Invitation). */
    default Object getInvitation() { return getGroupManager(); }
    default com.briroto.android.core.Roster getJobQueue() { return getRoster(); }
    long getLastSyncTime();
    String getLicenseKey();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    /** The location manager is the session's navigator (getNavigation), which GogoService also casts it to. */
    default com.briroto.android.core.Navigator getLocationManager() { return getNavigation(); }
    com.briroto.android.api.Locations getLocationPoster();
    default com.briroto.android.api.LocationSettings getLocationSettings() { return null; }
    com.briroto.android.api.Accounts getMessageSender();
    /** The session's mode, saved and switched to 3 while a flight is tracked, is its sharing mode. */
    default int getMode() { return getSharingMode(); }
    default com.briroto.android.core.Navigator getNavigation() { return ((com.briroto.android.core.BrirotoSession) this).getContacts(); }
    default Object getNavigator() { return getNavigation(); }
    com.briroto.android.api.NetworkStatus getNetworkMonitor();
    int getNetworkType();
    com.briroto.android.api.Notifications getNotifyManager();
    com.briroto.android.api.Places getPlaceManager();
    int getPollInterval();
    Object getRenderer();
    default com.briroto.android.core.Ticketer getRequestQueue() { return getState(); }
    com.briroto.android.core.Roster getRoster();
    com.briroto.android.api.SchedulerView getScheduler();
    /** The server listener is the session's notify manager (ShareModule). */
    default Object getServerListener() { return getNotifyManager(); }
    default Object getServerSession() { return null; }
    String getServerUrl();
    com.briroto.android.api.SessionInfo getSession();
    String getSessionCode();
    /** Briroto keeps its session id as the user id. */
    default String getSessionId() { return getUserId(); }
    default String getSessionKey() { return getSessionCode(); }
    default Object getSessionRecord() { return getData(); }
    default com.briroto.android.core.ShareController getShareController() { return null; }
    com.briroto.android.api.Shares getShareManager();
    int getSharingMode();
    /** SMS is the device's part: this stand-in device has none (capability 0, SMS off, no sender). */
    default int getSmsCapability() { return 0; }
    default int getSmsPreference() { return 0; }
    default com.briroto.android.hal.SmsSender getSmsSender() { return null; }
    com.briroto.android.core.Ticketer getState();
    com.briroto.android.common.Scheduler getTaskQueue();
    default com.briroto.android.core.AccountController getTicketList() { return getAccountController(); }
    com.briroto.android.api.TicketManager getTicketManager();
    com.briroto.android.api.TicketRepository getTicketRepository();
    java.util.Enumeration<com.briroto.android.api.TicketSet> getTicketSets();
    /** The user manager (the account controller) holds the users' tickets. */
    default com.briroto.android.api.TicketStore getTicketStore() { return (com.briroto.android.api.TicketStore) getAccountController(); }
    default com.briroto.android.core.Ticketer getTicketer() { return getState(); }
    long getTime();
    /** No history timeout is given to the session: -1, so the history falls back on its 30-day default. */
    default long getTimeout() { return -1L; }
    default com.briroto.android.core.TimeoutState getTimeoutState() { return null; }
    /** The session's time now (getTime). */
    default long getTimestamp() { return getTime(); }
    /** The session's network tracker (Briroto's HandoffManager, which getNetworkMonitor gives). */
    default com.briroto.android.core.Tracker getTracker() { return (com.briroto.android.core.Tracker) getNetworkMonitor(); }
    default com.facebook.ads.internal.j.Session getTrackerSource() { return this; }
    default com.facebook.ads.internal.j.BrirotoEvent getTravelMode() { return null; }
    default int getType() { return 0; }
    String getUserId();
    default com.briroto.android.core.AccountController getUserManager() { return getAccountController(); }
    default Object getUserStore() { return getData(); }
    com.briroto.android.api.UserTracking getUserTracker();
    default com.briroto.android.api.AccountListener getUsers() { return getAccountController(); }
    com.briroto.android.core.Watcher getWatcher();
    default com.briroto.android.common.Scheduler getWorker() { return getTaskQueue(); }
    default void handleRequestResponse(Object a0) {  }
    boolean isAccountLinked();
    boolean isActive();
    default boolean isAppActive() { return isActive(); }
    /** Collaborators are attached to the session by start(), so it is attached once started (Briroto). */
    default boolean isAttached() { return isStarted(); }
    default boolean isAvailable() { return false; }
    default boolean isConnected() { return isOnline(); }
    boolean isDebugEnabled();
    default boolean isFull() { return false; }
    default boolean isLive() { return false; }
    default boolean isLocationAllowed() { return false; }
    boolean isLocked();
    boolean isOffline();
    default boolean isOnline() { return !isOffline(); }
    default boolean isOpen() { return false; }
    boolean isReady();
    default boolean isSiblingsAllowed() { return false; }
    /** The requests ask under three names whether sibling tickets are included: one flag (isSiblingsAllowed). */
    default boolean isSiblingsEnabled() { return isSiblingsAllowed(); }
    default boolean isSiblingsIncluded() { return isSiblingsAllowed(); }
    default boolean isSmsEnabled() { return false; }
    boolean isStarted();
    boolean isWakeAllowed();
    default void onEvent(Object session, int type, int code, Object extra) { dispatchEvent((com.briroto.android.api.Session) session, type, code, extra); }
    void onTick(long a0, Object a1);
    boolean openUrl(String a0, com.facebook.ads.internal.j.TicketEntry a1);
    com.briroto.android.common.ItemList<String> parseMessage(String a0);
    default void prepare() {  }
    default void putTicket(String a0, Object a1) {  }
    /** An image loader waiting for the session to be ready registers as a session listener until it has applied its image. */
    default void register(Object listener) { addListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void removeTask(Object listener) { removeListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
    default void removeTaskListener(Object listener) { removeListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
    default void sendInvite(String a0, Object a1) {  }
    void sendTicketRequest(com.facebook.ads.internal.j.Ticket a0);
    default void setMode(int mode) { setSharingMode(mode); }
    default void setRegistrationId(String a0) {  }
    void setSharingMode(int a0);
    void start();
    void stop();
    default void unregister(Object listener) { removeListener((com.facebook.ads.internal.j.BrirotoEvent) listener); }
}
