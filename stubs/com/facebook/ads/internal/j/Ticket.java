/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Ticket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Ticket extends com.briroto.android.api.Shares, com.facebook.ads.internal.j.Payload, com.briroto.android.api.Ticket, com.briroto.android.api.ApiTicket, com.briroto.android.common.Attachable, com.briroto.android.api.EventSource {
    boolean accepts(com.briroto.android.common.Marker a0);
    void addEntry(com.briroto.android.core.TicketEntry a0);
    /** A ticket's invites and recipients are its records (Invite is a Ticketing). */
    default void addInvite(Object invite) { addRecord((com.briroto.android.core.Ticketing) invite); }
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    /** The place parsed from a ticket's "destination" object is its destination. */
    default void addPlace(Object place) { setDestination((com.facebook.ads.internal.j.Place) place); }
    default void addRecipient(Object recipient) { addRecord((com.briroto.android.core.Ticketing) recipient); }
    void addRecord(com.briroto.android.core.Ticketing a0);
    default void applyState(int a0, Object a1, Object a2) {  }
    void applyUpdate(com.briroto.android.core.SessionController a0, boolean a1, boolean a2);
    void clearStale();
    com.briroto.android.api.Ticket copy();
    void dispatch(com.briroto.android.api.Job a0, int a1, int a2, Object a3);
    void dispatchTo(long a0, Object a1);
    /** Events reported to a ticket under this name go to its listeners (dispatch). */
    default void eventsOccurred(Object session, int type, int code, Object extra) { dispatch((com.briroto.android.api.Job) session, type, code, extra); }
    boolean expire();
    com.briroto.android.core.Ticketing findRecordById(String a0);
    com.briroto.android.core.Ticketing findRecordByType(int a0);
    /** A ticket's alias is its code (UserManager indexes users and tickets by it). */
    default String getAlias() { return getCode(); }
    com.briroto.android.api.Route getAlternateRoute();
    com.briroto.android.common.Waypoint getArrivalRegion();
    String getCode();
    default long getCreatedAt() { return getStartTime2(); }
    default long getCreated() { return getStartTime2(); }
    default String getMessage() { return getPendingCorrelationOrMessage(); }
    com.briroto.android.common.Map<String, com.briroto.android.core.TicketEntry> getEntriesFor(long a0);
    java.util.Enumeration<Long> getEntryKeys();
    com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.briroto.android.core.TicketEntry>> getEntryMap();
    /** The arrival estimate and the time it was made (Ticket2.setEta keeps them; getStartTime and getEndTime give them). */
    default long getEta() { return getStartTime(); }
    default long getEtaTime() { return getEndTime(); }
    long getStartTime();
    long getEndTime();
    default long getExpiry() { return getExpireTime(); }
    /** The state bits (callers test 2|16, 16 and 64, as Ticket2.isSharing2 does on its state). */
    default int getFlags() { return getState2(); }
    /** A ticket's route is its location history (TrackHistory is both). */
    default com.briroto.android.core.LocationHistory getHistory() { return (com.briroto.android.core.LocationHistory) getRoute(); }
    /** The invites are the records that addInvite added. */
    @SuppressWarnings("unchecked")
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getInvites() {
        return (com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry>) (com.briroto.android.common.ItemList<?>) getRecords();
    }
    default com.briroto.android.common.ItemList<com.briroto.android.api.TicketItem> getItems() { return null; }
    /** A ticket is keyed by its server id, which stays empty until the server has created it. */
    default String getKey() { return getId(); }
    String getLabel();
    long getLastUpdate();
    com.briroto.android.core.TicketListener getListener();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default com.briroto.android.core.LocationHistory getLocationHistory() { return getHistory(); }
    String getName2();
    com.briroto.android.api.AdData getOwner();
    String getPendingCorrelation();
    String getPendingCorrelationOrMessage();
    com.briroto.android.common.Vector<com.briroto.android.core.Ticketing> getRecords();
    int getRequestedDuration();
    com.briroto.android.api.Route getRoute();
    String getScenario();
    com.briroto.android.core.BrirotoSession getSession();
    String getSource();
    default long getStamp() { return getLastUpdate(); }
    long getStartTime2();
    int getState2();
    /** The text an invite for the ticket carries: the ticket's message. */
    default String getText() { return getMessage(); }
    default String getTicketId() { return getId(); }
    /** The entries that an invite code is stamped on are the ticket's records (getInvites). */
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getTickets() { return getInvites(); }
    com.briroto.android.core.TravelMode getTransportMode();
    boolean isActive();
    boolean isActive2();
    default boolean isDirty() { return false; }
    /** Completed, or expired past the grace period (Ticket2.isExpired2). */
    default boolean isDone() { return isExpired2(); }
    default boolean isCompleted() { return isExpired2(); }
    default boolean isEtaRequested() { return false; }
    boolean isExpired2();
    default boolean isFinished() { return isDone(); }
    boolean isInactive();
    default boolean isLive() { return false; }
    boolean isLocal();
    boolean isNoReply();
    default boolean isOwned() { return false; }
    default boolean isPending() { return false; }
    boolean isPersistent();
    default boolean isRouteRequested() { return false; }
    boolean isSharing2();
    boolean isStale();
    default boolean isTracking() { return false; }
    default boolean isValid() { return false; }
    boolean isVisible();
    default void modify(int a0, Object a1, Object a2) {  }
    default boolean needsUpdate() { return false; }
    default void onEvent(Object session, int type, int code, Object extra) { dispatch((com.briroto.android.api.Job) session, type, code, extra); }
    void removeEntry(long a0, String a1);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void removeRecord(com.briroto.android.core.Ticketing a0);
    void setActive(boolean a0);
    void setAlternateRoute(com.briroto.android.api.Route a0);
    default void setApp(Object a0) {  }
    void setArrivalRegion(com.briroto.android.common.Waypoint a0);
    void setCallback(com.briroto.android.api.Ticket a0);
    void setCode(String a0);
    void setDestination(com.facebook.ads.internal.j.Place a0);
    void setDuration(int a0);
    void setEntries(com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.briroto.android.core.TicketEntry>> a0);
    void setEta(long a0, long a1);
    default void setEventHandler(Object a0) {  }
    /** A parsed next expiry: the pending (non-primary) expire time. */
    default void setExpiration(long a0) { setExpireTimes(a0, false); }
    default void setExpireTime(long a0, boolean a1) { setExpireTimes(a0, a1); }
    void setExpireTimes(long a0, boolean a1);
    /** The history pauses its tickets through this: a paused ticket's expiry timers stop, and run again when unpaused. */
    default void setExpired(boolean paused) { setTimersRunning(!paused); }
    /** Ticket2 keeps its id through setInactiveFlag. */
    default void setId(String a0) { setInactiveFlag(a0); }
    void setInactiveFlag(String a0);
    default void setInviteCode(String a0) { setCode(a0); }
    void setLabel(String a0);
    void setLastUpdate(long a0);
    void setListener(com.briroto.android.core.TicketListener a0);
    void setMessage(String a0);
    default void setName(String a0) { setName2(a0); }
    void setName2(String a0);
    void setNoReply(boolean a0);
    void setOwner(com.briroto.android.api.AdData a0);
    void setPendingCorrelation(String a0);
    void setPersistent(boolean a0);
    default void setProperty(long a0, Object a1) {  }
    default void setProperty(long a0, String a1) {  }
    void setReference(String a0);
    default void setReply(Object a0) {  }
    void setScenario(String a0);
    void setSource(String a0);
    boolean setState(int a0);
    void setTimersRunning(boolean a0);
    default void setTimestamp(long a0) { setLastUpdate(a0); }
    void setTransportMode(com.briroto.android.core.TravelMode a0);
    /** The travel mode set from routes and ticket events is the ticket's transport mode. */
    default void setTravelMode(Object mode) { setTransportMode((com.briroto.android.core.TravelMode) mode); }
    boolean tryAddRecord(com.briroto.android.core.Ticketing a0);
    boolean update(int a0, String a1, com.facebook.ads.internal.j.Place a2);
    void updateEta(long a0, long a1, com.briroto.android.api.Route a2);
    boolean updateExpiry(long a0);
    /** A "message" ticket event replaces the ticket's message text. */
    default void updateMessage(String message) { setMessage(message); }
    default boolean updateState() { return false; }
    /** Derives the state from the time now (Ticket2.updateExpiry). */
    default void updateState(long now) { updateExpiry(now); }
    void updateTransportMode(com.briroto.android.core.TravelMode a0);
}
