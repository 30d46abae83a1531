/* briroto-gen */
// Stands in for com.briroto.android.api.EventContext, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface EventContext extends com.briroto.android.core.Session {
    default Object getHandler() { return null; }
}
