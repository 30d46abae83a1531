/* briroto-gen */
// Stands in for com.briroto.android.api.TicketList, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketList extends com.briroto.android.api.TicketStore, com.briroto.android.api.Route, com.briroto.android.api.Result {
    default Object add(Object a0) { return null; }
    default void addListener(Object a0) {  }
    default void addPoint(Object a0) {  }
    /** Appending the points of another history is LocationHistory.addItems (the only caller holds a LocationHistory). */
    default void appendFrom(Object a0, long a1) { ((com.briroto.android.core.LocationHistory) this).addItems((com.briroto.android.api.TicketList) a0, a1); }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> copy() { return null; }
    default void copyFrom(Object a0, long a1) {  }
    default int count() { return 0; }
    int getMode();
    default void merge(Object a0, long a1) {  }
    default int pointCount() { return 0; }
    default void prune(long a0, long a1) {  }
    default void replaceItems(Object a0) {  }
    default void setLocator(Object a0) {  }
    default boolean trimBefore(long a0, long a1) { return false; }
    default void trimTo(long a0, long a1) {  }
    default void updateWindow(long a0, long a1) {  }
}
