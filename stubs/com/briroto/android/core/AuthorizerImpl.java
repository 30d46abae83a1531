/* briroto-gen */
// Stands in for com.briroto.android.core.AuthorizerImpl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AuthorizerImpl {
    default boolean isTrackingSince(Object a0, long a1) { return false; }
}
