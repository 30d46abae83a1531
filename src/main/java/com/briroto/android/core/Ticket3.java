package com.briroto.android.core;

/**
 * Ticket that belongs to one BrirotoSession and carries members, optionally with a role, plus
 * ordering and timing fields.
 */
public interface Ticket3 extends com.briroto.android.api.TicketInfo, com.briroto.android.common.Attachable
{
    void setSession(BrirotoSession session);
    void setTitle(String title);
    void setCreated(long timestamp);
    void setLabel(String label);
    void setName(String name);
    void setSortOrder(int sortOrder);
    boolean isExpired();
    BrirotoSession getSession();
    void addMember(ContactStore contact);
    void addMemberWithRole(ContactStore contact, String role);
    void setMembers(com.briroto.android.hal.CopyableVector<ContactStore> list);
    void removeMember(ContactStore contact);
    long getDuration();
}
