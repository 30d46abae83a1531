/* briroto-gen */
// Stands in for com.briroto.android.core.AvatarImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AvatarImage {
    default void dispatch(Object a0, int a1, int a2, Object a3) {  }
    String getToken();
    default void setAuthorizer(Object a0) {  }
    default void setKey(Object a0) {  }
    void setStatus(int a0);
    void setToken(String a0);
}
