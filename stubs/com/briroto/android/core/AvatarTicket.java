/* briroto-gen */
// Stands in for com.briroto.android.core.AvatarTicket, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AvatarTicket {
    default void setAvatar(Object a0) {  }
    default void setKey(String a0) {  }
    default void setStatus(int a0) {  }
    default void setToken(String a0) {  }
}
