/* briroto-gen */
// Stands in for com.briroto.android.core.AdActionType, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AdActionType {
    default void addFlag(int a0) {  }
    default String getAgent() { return null; }
    default String getHost() { return null; }
    default String getToken() { return null; }
    default boolean isSecure() { return false; }
}
