/*
 * Contact that is both recipient and group member, adding name, phone and invite setters and an
 * invite time paired with server time.
 */
package com.briroto.android.core;

public interface ContactStore extends com.briroto.android.api.Recipient, com.briroto.android.api.GroupMember
{
    void setName(String name);
    String getLabel();
    void setPhone(String phone);
    String getAddress();
    void setInvite(com.briroto.android.api.InviteData contactTicket);
    void setInviteTime (com.facebook.ads.internal.j.Ticket contactTicket, long serverTime);
}
