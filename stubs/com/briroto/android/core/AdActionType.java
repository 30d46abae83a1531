/* briroto-gen */
// Stands in for com.briroto.android.core.AdActionType, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AdActionType {
    default void addFlag(int a0) {  }
    default Object getAgent() { return null; }
    default Object getHost() { return null; }
    default Object getToken() { return null; }
    default boolean isSecure() { return false; }
}
