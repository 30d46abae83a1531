/* briroto-gen */
// Stands in for com.briroto.android.api.Recipient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Recipient {
    Object inviteTime = null;
    Object member = null;
    default <R> R copy() { return null; }
    com.briroto.android.api.Ticket getLocation();
    com.briroto.android.api.InviteData getTracking();
    default <R> R getType() { return null; }
    default boolean matches(Object a0) { return false; }
    void setInvite(com.briroto.android.api.InviteData a0);
    void setInvite(com.briroto.android.api.InviteHandle a0);
    void setInviteTime(com.facebook.ads.internal.j.Ticket a0, long a1);
}
