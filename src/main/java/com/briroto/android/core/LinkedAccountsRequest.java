/*
 * Requests the user's linked accounts. In isActive it hands the parsed list to the session's
 * Invitation, or records a ServerError with code 1 there. reset swaps in a fresh
 * LinkedAccountsResponse so the base class parses into a new object.
 */
package com.briroto.android.core;

final class LinkedAccountsRequest extends RequestBase
{
    public LinkedAccountsRequest(BrirotoSession context)
    {
        // Create our response object and make it the base's default
        m_context = context;
        m_response = new LinkedAccountsResponse();
        response = m_response;
    }

    @Override
    public final boolean appendTo(StringBuilder sb)
    {
        sb.append("users/self/linked_accounts");
        // Returning false reports that no query string was appended, matching InviteRequest2,
        // which returns true only once a parameter was added.
        return false;
    }

    @Override
    public final boolean isActive()
    {
        // See if successful
        boolean success = false;
        Invitation invitation = (Invitation) m_context.getInvitation();
        if (m_response.result.equals("ok") && m_response.accounts != null)
        {
            invitation.setItems(m_response.accounts);
            success = true;
        }
        else
        {
            ServerError error = new ServerError(1, m_response.error, m_response.errorDetail);
            invitation.setError(error);
        }

        return success;
    }

    @Override
    public final void reset()
    {
        m_response = new LinkedAccountsResponse();
        response = m_response;
    }

    private BrirotoSession m_context;

    private LinkedAccountsResponse m_response;

}
