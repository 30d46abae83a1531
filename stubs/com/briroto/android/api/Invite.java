/* briroto-gen */
// Stands in for com.briroto.android.api.Invite, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Invite extends com.briroto.android.api.ApiTicket {
    default void fireEvent(Object a0, int a1, int a2, Object a3) {  }
    default int getFlags() { return 0; }
    default String getUrl() { return null; }
    default void setImage(Object a0) {  }
    default void setProperty(long a0, String a1) {  }
}
