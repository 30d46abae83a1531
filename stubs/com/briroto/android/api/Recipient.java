/* briroto-gen */
// Stands in for com.briroto.android.api.Recipient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Recipient extends com.briroto.android.api.GroupEntry, com.briroto.android.api.GroupMember {
    default Object copy() { return null; }
    default com.briroto.android.core.LinkedAccount getAccount() { return null; }
    com.facebook.ads.internal.j.Ticket getLocation();
    com.briroto.android.api.InviteData getTracking();
    default int getType() { return 0; }
    default boolean matches(Object a0) { return false; }
    default void setAccount(Object a0) {  }
    void setInvite(com.briroto.android.api.InviteData a0);
    void setInviteTime(com.facebook.ads.internal.j.Ticket a0, long a1);
    default void setLabel(Object a0) {  }
    default void setLabel(String a0) {  }
}
