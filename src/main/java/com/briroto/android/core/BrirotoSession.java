/*
 * Session contract joining SessionContext and UserSession, with an accessor for each collaborator
 * and default aliases that forward to those accessors, so one value can be reached under several
 * names.
 */
package com.briroto.android.core;

public interface BrirotoSession extends SessionContext, UserSession
{
    boolean isSharing();
    boolean isTracking();
    boolean isPaused();
    void flush();
    void release();
    com.briroto.android.common.Document getUserLocation();
    SessionStore getRequests();
    Ticketer getState();
    Roster getAvatars();
    Watcher getWatcher();
    TicketListener getAvatarLoader();
    PollTimer getTimer();
    void setDataSource(com.briroto.android.common.Copyable dataSource);
    Ticker getPlaces();
    Channel getEvents();
    ViewListener getPeople();
    SessionData getSessionData();
    Account2 getAccountManager();
    Navigator getContacts();

    /**
     * The aliases hold no state: getClock, getConfig, getSessionStore and getRoster forward to
     * their accessors, and the three time getters all return getTime, so they never differ.
     */
    default com.briroto.android.core.PollTimer getClock() { return getTimer(); }
    default com.briroto.android.hal.FileSystemProvider getFileSystem() { return getPlatform(); }
    default com.briroto.android.core.SessionData getConfig() { return getSessionData(); }
    default long getCurrentTime() { return getTime(); }
    default long getServerTime() { return getTime(); }
    default com.briroto.android.core.SessionStore getSessionStore() { return getRequests(); }
    default long getTimeNow() { return getTime(); }
    /**
     * Casts the context to Platform, so a context of another type throws ClassCastException here
     * and in getFileSystem, which calls this.
     */
    default com.briroto.android.hal.Platform getPlatform() { return (com.briroto.android.hal.Platform) getContext(); }
    default boolean isAlive() { return isStarted(); }
    default boolean isRunning() { return isStarted(); }
    default Roster getRoster() { return getAvatars(); }
    default com.briroto.android.hal.PlatformContext getPlatformContext() { return getContext(); }
}
