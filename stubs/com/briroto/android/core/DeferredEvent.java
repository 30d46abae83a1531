/* briroto-gen */
// Stands in for com.briroto.android.core.DeferredEvent, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class DeferredEvent {
    public DeferredEvent() {}
    public DeferredEvent(Object a0, Object a1, int a2, int a3, Object a4) {}
}
