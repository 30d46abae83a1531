/* briroto-gen */
// Stands in for com.briroto.android.core.Authenticator, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Authenticator {
    default void attach(Object a0) {  }
    default void detach() {  }
    default boolean isFlightTracked(Object a0) { return false; }
    default Object login(String a0, String a1) { return null; }
    default void setListener(Object a0) {  }
}
