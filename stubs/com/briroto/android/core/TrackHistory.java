/* briroto-gen */
// Stands in for com.briroto.android.core.TrackHistory, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TrackHistory implements com.briroto.android.core.RoutePrivate, com.briroto.android.core.LocationHistory {
    public TrackHistory() {}
    public TrackHistory(int a0) {}
    public void addItems(com.briroto.android.api.TicketList a0, long a1) {  }
    public void addLocation(com.briroto.android.common.Copyable a0) {  }
    public void apply(com.briroto.android.common.Document a0) {  }
    public void applyAt(com.briroto.android.common.Document a0, int a1) {  }
    public void clear() {  }
    public boolean containsLocation(com.briroto.android.common.Copyable a0, long a1) { return false; }
    public boolean containsRange(long a0, long a1) { return false; }
    public com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> getItems() { return null; }
    public com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> getPending() { return null; }
    public void setItems(com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> a0) {  }
    public void setLimit(int a0) {  }
    public void setMode(int a0) {  }
    /** A track holds locations, not tickets: no ticket is found in it. */
    public com.facebook.ads.internal.j.Ticket findTicket(String id) { return null; }
    public int size() { return 0; }
}
