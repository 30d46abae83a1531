/* briroto-gen */
// Stands in for com.briroto.android.core.MutableImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface MutableImage {
    default String getToken() { return null; }
    default void setAuthorizer(Object a0) {  }
    default void setToken(String a0) {  }
}
