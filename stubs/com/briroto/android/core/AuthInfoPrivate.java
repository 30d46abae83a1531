/* briroto-gen */
// Stands in for com.briroto.android.core.AuthInfoPrivate, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AuthInfoPrivate extends com.briroto.android.api.AuthInfo {
    default void dispatchEvent(Object a0, int a1, int a2, Object a3) {  }
    default String getMessage() { return null; }
    default String getToken() { return null; }
    default void reset() {  }
    default void setKey(String a0) {  }
    default void setStatus(int a0) {  }
    default void setToken(String a0) {  }
}
