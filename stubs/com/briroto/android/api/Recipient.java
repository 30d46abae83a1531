// Stands in for com.briroto.android.api.Recipient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Recipient extends com.briroto.android.api.GroupEntry, com.briroto.android.api.GroupMember {
    /** A member's account is the invite it tracks (GroupMember keeps the account as its invite). */
    default com.briroto.android.core.LinkedAccount getAccount() { return (com.briroto.android.core.LinkedAccount) getTracking(); }
    com.facebook.ads.internal.j.Ticket getLocation();
    com.briroto.android.api.InviteData getTracking();
    /** A member's invite is the one setInvite stored (getTracking). */
    default com.briroto.android.api.InviteHandle getInvite() { return (com.briroto.android.api.InviteHandle) getTracking(); }
    default void setAccount(Object account) { setInvite((com.briroto.android.api.InviteData) account); }
    void setInvite(com.briroto.android.api.InviteData a0);
    void setInviteTime(com.facebook.ads.internal.j.Ticket a0, long a1);
    /** A member's label is what setPhone keeps and getLabel gives. */
    default void setLabel(String label) { setPhone(label); }
    void setPhone(String label);
}
