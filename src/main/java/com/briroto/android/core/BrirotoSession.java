package com.briroto.android.core;

/**
 * Full session. getAvatarLoader returns the TicketListener that avatar tasks report back to, and
 * getSessionData is what canFetch checks.
 */
public interface BrirotoSession extends SessionContext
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
}
