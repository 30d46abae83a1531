// Stands in for com.briroto.android.core.v, a class of the location-sharing SDK that the first commit lacks: the session's
// entry for the payload of an SDK push message (GcmMessageTask hands it on). The SDK's server, which the payload would
// send the session to, is not rebuilt, so the in-process session (c.du) drops it.
package com.briroto.android.core;

public interface v {
    default void d(String payload) {  }
}
