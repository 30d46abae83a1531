/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Ticket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Ticket extends com.briroto.android.api.Shares, com.facebook.ads.internal.j.Payload, com.briroto.android.api.Ticket, com.briroto.android.api.ApiTicket, com.briroto.android.common.Attachable, com.briroto.android.api.EventSource {
    boolean accepts(com.briroto.android.common.Marker a0);
    void addEntry(com.briroto.android.core.TicketEntry a0);
    default void addInvite(Object a0) {  }
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    default void addPlace(Object a0) {  }
    default void addRecipient(Object a0) {  }
    void addRecord(com.briroto.android.core.Ticketing a0);
    default void applyState(int a0, Object a1, Object a2) {  }
    void applyUpdate(com.briroto.android.core.SessionController a0, boolean a1, boolean a2);
    void clearStale();
    com.briroto.android.api.Ticket copy();
    default void detach() {  }
    void dispatch(com.briroto.android.api.Job a0, int a1, int a2, Object a3);
    void dispatchTo(long a0, Object a1);
    default void eventsOccurred(Object a0, int a1, int a2, Object a3) {  }
    boolean expire();
    com.briroto.android.core.Ticketing findRecordById(String a0);
    default com.briroto.android.core.Ticketing findRecordByType(int a0) { return null; }
    default String getAlias() { return null; }
    com.briroto.android.api.Route getAlternateRoute();
    default com.briroto.android.common.Waypoint getArrivalRegion() { return null; }
    String getCode();
    default long getCreatedAt() { return 0; }
    com.briroto.android.common.Map<String, com.briroto.android.core.TicketEntry> getEntriesFor(long a0);
    java.util.Enumeration<Long> getEntryKeys();
    com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.briroto.android.core.TicketEntry>> getEntryMap();
    default long getEta() { return 0; }
    default long getEtaTime() { return 0; }
    default long getExpiry() { return getExpireTime(); }
    default int getFlags() { return 0; }
    default com.briroto.android.core.LocationHistory getHistory() { return null; }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getInvites() { return null; }
    default com.briroto.android.common.ItemList<com.briroto.android.api.TicketItem> getItems() { return null; }
    default String getKey() { return null; }
    String getLabel();
    long getLastUpdate();
    com.briroto.android.core.TicketListener getListener();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    default Object getLocation() { return null; }
    default com.briroto.android.core.LocationHistory getLocationHistory() { return null; }
    String getName2();
    com.briroto.android.api.AdData getOwner();
    String getPendingCorrelation();
    String getPendingCorrelationOrMessage();
    com.briroto.android.common.Vector<com.briroto.android.core.Ticketing> getRecords();
    int getRequestedDuration();
    com.briroto.android.api.Route getRoute();
    default String getScenario() { return null; }
    com.briroto.android.core.BrirotoSession getSession();
    default String getSource() { return null; }
    default long getStamp() { return 0; }
    long getStartTime2();
    int getState2();
    default String getText() { return null; }
    default String getTicketId() { return null; }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getTickets() { return null; }
    com.briroto.android.core.TravelMode getTransportMode();
    default boolean isActive() { return isActive2(); }
    boolean isActive2();
    default boolean isDirty() { return false; }
    /** Completed, or expired past the grace period (Ticket2.isExpired2). */
    default boolean isDone() { return isExpired2(); }
    default boolean isCompleted() { return isExpired2(); }
    default boolean isEtaRequested() { return false; }
    boolean isExpired2();
    default boolean isFinished() { return false; }
    boolean isInactive();
    default boolean isLive() { return false; }
    boolean isLocal();
    default boolean isNoReply() { return false; }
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
    default void onEvent(Object a0, int a1, int a2, Object a3) {  }
    default void putEntry(String a0, Object a1) {  }
    void removeEntry(long a0, String a1);
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void removeRecord(com.briroto.android.core.Ticketing a0);
    void setActive(boolean a0);
    void setAlternateRoute(com.briroto.android.api.Route a0);
    default void setApp(Object a0) {  }
    default void setArrivalRegion(Object a0) {  }
    void setCallback(com.briroto.android.api.Ticket a0);
    void setCode(String a0);
    void setDestination(com.facebook.ads.internal.j.Place a0);
    void setDuration(int a0);
    void setEntries(com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.briroto.android.core.TicketEntry>> a0);
    default void setEta(long a0, long a1) {  }
    default void setEventHandler(Object a0) {  }
    default void setExpiration(long a0) {  }
    default void setExpireTime(long a0, boolean a1) {  }
    default void setExpireTimes(long a0, boolean a1) {  }
    default void setExpired(boolean a0) {  }
    default void setId(String a0) {  }
    default void setInactiveFlag(String a0) {  }
    default void setInviteCode(String a0) {  }
    default void setInvites(Object a0) {  }
    default void setLabel(String a0) {  }
    default void setLastUpdate(long a0) {  }
    default void setListener(com.briroto.android.core.TicketListener a0) {  }
    default void setMessage(String a0) {  }
    default void setName(String a0) {  }
    default void setName2(String a0) {  }
    default void setNoReply(boolean a0) {  }
    void setOwner(com.briroto.android.api.AdData a0);
    default void setPendingCorrelation(String a0) {  }
    default void setPersistent(boolean a0) {  }
    default void setProperty(long a0, Object a1) {  }
    default void setProperty(long a0, String a1) {  }
    default void setReference(String a0) {  }
    default void setReply(Object a0) {  }
    default void setScenario(String a0) {  }
    default void setSource(String a0) {  }
    default boolean setState(int a0) { return false; }
    default void setTimersRunning(boolean a0) {  }
    default void setTimestamp(long a0) {  }
    default void setTransportMode(com.briroto.android.core.TravelMode a0) {  }
    default void setTravelMode(Object a0) {  }
    default boolean tryAddRecord(com.briroto.android.core.Ticketing a0) { return false; }
    default boolean update(int a0, String a1, com.facebook.ads.internal.j.Place a2) { return false; }
    default void updateEta(long a0, long a1, com.briroto.android.api.Route a2) {  }
    default boolean updateExpiry(long a0) { return false; }
    default void updateMessage(String a0) {  }
    default boolean updateState() { return false; }
    default void updateState(long a0) {  }
    default void updateTransportMode(com.briroto.android.core.TravelMode a0) {  }
}
