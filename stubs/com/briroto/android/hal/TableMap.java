/* briroto-gen */
// Stands in for com.briroto.android.hal.TableMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class TableMap<T,U> extends com.briroto.android.core.TicketEntry implements com.briroto.android.common.Map<T,U> {
    public TableMap() {}
    public com.briroto.android.hal.TableMap<String, com.facebook.ads.internal.j.TicketEntry> get(Object a0) { return null; }
    public <R> R get(String a0) { return null; }
    public com.briroto.android.hal.TableMap<String, com.facebook.ads.internal.j.TicketEntry> get(long a0) { return null; }
    public <R> R keys() { return null; }
    public void put(Object a0, Object a1) {  }
    public void remove(String a0) {  }
}
