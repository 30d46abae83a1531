// Stands in for com.briroto.android.api.EventSink, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventSink {
    void dispatchEvent(Object a0, int a1, int a2, Object a3);
    com.briroto.android.hal.ShareItem getShareItem();
}
