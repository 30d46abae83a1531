/* briroto-gen */
// Stands in for com.briroto.android.common.Map, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Map<T,U> {
    default void bindViewerState(Object a0) {  }
    default com.facebook.ads.internal.j.TicketEntry get(String a0) { return null; }
    default java.util.Enumeration<String> keys() { return null; }
}
