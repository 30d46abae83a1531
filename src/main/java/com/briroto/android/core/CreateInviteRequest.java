/*
 * Builds the request that creates an invite in a group. The constructor records the group and
 * invite ids and fixed event codes, then calls load(). appendBase yields "groups/<group
 * id>/create_invite".
 */
package com.briroto.android.core;

final class CreateInviteRequest extends InviteRequest
{
    public CreateInviteRequest(BrirotoSession session, Ticket3 group, Ticketing invite)
    {
        m_listener = group;
        m_sentEvent = 10;
        m_clientEvent = 2;
        m_serverEvent = 4;
        m_failEvent = 8;

        m_entry = invite;
        m_session = session;
        m_groupId = group.getId();
        m_text = invite.getId();

        load();
    }

    @Override
    public final void appendBase(StringBuilder url)
    {
        url.append("groups/");
        url.append(m_groupId);
        url.append("/create_invite");
    }

    private String m_groupId;
}
