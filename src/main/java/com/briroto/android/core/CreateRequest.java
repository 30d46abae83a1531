/*
 * Sets up an InviteRequest for one invite entry: the session controller is the listener, four
 * event codes are set, and load runs after the other fields. appendBase adds the
 * "users/self/create_request" path to the URL.
 */
package com.briroto.android.core;

final class CreateRequest extends InviteRequest
{
    public CreateRequest(BrirotoSession briroto, SessionController session, Ticketing invite)
    {
        // Create request.
        m_listener = session;
        m_sentEvent = 4;
        m_clientEvent = 131072;
        m_serverEvent = 262144;
        m_failEvent = 524288;
        m_request = null;
        m_entry = invite;
        m_session = briroto;
        id = m_entry.getId();
        load();
    }

    //================================================================================
    // InviteRequest Methods
    //================================================================================

    @Override
    public void appendBase(StringBuilder url)
    {
        url.append("users/self/");
        url.append("create_request");
    }

    private String id;
}
