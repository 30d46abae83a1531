/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Ticket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Ticket {
    boolean accepts(com.briroto.android.common.Copyable a0);
    void addEntry(com.facebook.ads.internal.j.TicketEntry a0);
    default void addInvite(Object a0) {  }
    boolean addListener(com.briroto.android.api.Listener a0);
    void addRecord(com.briroto.android.core.Ticketing a0);
    void applyUpdate(com.briroto.android.core.SessionController a0, boolean a1, boolean a2);
    void clearStale();
    com.briroto.android.api.Ticket copy();
    void dispatch(com.briroto.android.api.Job a0, int a1, int a2, Object a3);
    void dispatchTo(long a0, Object a1);
    boolean expire();
    com.briroto.android.core.Ticketing findRecordById(String a0);
    com.briroto.android.api.Route getAlternateRoute();
    String getCode();
    com.briroto.android.api.Place2 getDestination();
    int getDuration();
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getEntries() { return null; }
    com.briroto.android.common.Map<String, com.facebook.ads.internal.j.TicketEntry> getEntriesFor(long a0);
    java.util.Enumeration<Long> getEntryKeys();
    com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, com.facebook.ads.internal.j.TicketEntry>> getEntryMap();
    long getExpireTime();
    default <R> R getFlags() { return null; }
    default com.briroto.android.core.LocationHistory getHistory() { return null; }
    String getId();
    default com.briroto.android.common.ItemList<com.briroto.android.api.TicketItem> getItems() { return null; }
    String getLabel();
    long getLastUpdate();
    com.briroto.android.core.TicketListener getListener();
    com.briroto.android.common.Vector<com.briroto.android.api.Listener> getListeners();
    String getName();
    String getName2();
    com.briroto.android.core.Contact getOwner();
    String getPendingCorrelation();
    String getPendingCorrelationOrMessage();
    com.briroto.android.common.Vector<com.briroto.android.core.Ticketing> getRecords();
    int getRequestedDuration();
    com.briroto.android.api.Route getRoute();
    com.briroto.android.core.BrirotoSession getSession();
    default long getStamp() { return 0; }
    long getStartTime2();
    default <R> R getState() { return null; }
    int getState2();
    com.briroto.android.core.TravelMode getTransportMode();
    default boolean isActive() { return false; }
    boolean isActive2();
    default boolean isDone() { return false; }
    boolean isExpired2();
    boolean isInactive();
    boolean isLocal();
    boolean isPersistent();
    boolean isSharing2();
    boolean isStale();
    boolean isVisible();
    void removeEntry(long a0, String a1);
    boolean removeListener(com.briroto.android.api.Listener a0);
    void removeRecord(com.briroto.android.core.Ticketing a0);
    void setActive(boolean a0);
    void setAlternateRoute(com.briroto.android.api.Route a0);
    void setCallback(com.briroto.android.api.Ticket a0);
    void setCode(String a0);
    void setDestination(com.briroto.android.api.Place2 a0);
    void setDuration(int a0);
    void setEta(long a0, long a1);
    void setExpireTimes(long a0, boolean a1);
    void setInactiveFlag(String a0);
    void setLabel(String a0);
    void setLastUpdate(long a0);
    void setListener(com.briroto.android.core.TicketListener a0);
    void setMessage(String a0);
    default void setName(String a0) {  }
    void setName2(String a0);
    void setOwner(com.briroto.android.core.Contact a0);
    void setPendingCorrelation(String a0);
    void setPersistent(boolean a0);
    void setReference(String a0);
    boolean setState(int a0);
    void setTimersRunning(boolean a0);
    void setTransportMode(com.briroto.android.core.TravelMode a0);
    boolean tryAddRecord(com.briroto.android.core.Ticketing a0);
    boolean update(int a0, String a1, com.briroto.android.api.Place2 a2);
    void updateEta(long a0, long a1, com.briroto.android.api.Route a2);
    boolean updateExpiry(long a0);
    void updateTransportMode(com.briroto.android.core.TravelMode a0);
}
