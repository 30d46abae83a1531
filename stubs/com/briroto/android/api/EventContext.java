/* briroto-gen */
// Stands in for com.briroto.android.api.EventContext, a class of the location-sharing SDK that the first commit lacks:
// what an event is dispatched in; the session gives its task queue as the handler.
package com.briroto.android.api;

public interface EventContext {
    default com.briroto.android.common.Scheduler getHandler() { return null; }
}
