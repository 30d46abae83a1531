/* briroto-gen */
// Stands in for com.briroto.android.api.Invite, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Invite extends com.briroto.android.api.ApiTicket {
    default void addInvite(Object a0) {  }
    default void apply(Object a0) {  }
    default void fireEvent(Object a0, int a1, int a2, Object a3) {  }
    default com.briroto.android.core.Contact getDestination() { return null; }
    default long getDuration() { return 0; }
    default int getFlags() { return 0; }
    default com.briroto.android.common.ItemList<com.facebook.ads.internal.j.TicketEntry> getInvites() { return null; }
    default String getKey() { return null; }
    default Object getName() { return null; }
    default String getUrl() { return null; }
    default boolean isCompleted() { return false; }
    default boolean isLive() { return false; }
    default Object setDestination(Object a0) { return null; }
    default void setDuration(int a0) {  }
    default void setImage(Object a0) {  }
    default void setMessage(String a0) {  }
    default void setName(String a0) {  }
    default void setProperty(long a0, String a1) {  }
}
