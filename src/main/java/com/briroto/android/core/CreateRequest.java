package com.briroto.android.core;

final class CreateRequest extends InviteRequest
{
    public CreateRequest(BrirotoSession briroto, SessionController session, Ticketing invite)
    {
        // Create request.
        listener = session;
        sentEvent = 4;
        clientEvent = 131072;
        serverEvent = 262144;
        failEvent = 524288;
        request = null;
        _invite = invite;
        _briroto = briroto;
        id = _invite.getId();
        // Called last, after id and the event codes are assigned.
        load();
    }

    //================================================================================
    // InviteRequest Methods
    //================================================================================

    @Override
    public void appendBase(StringBuilder url)
    {
        // Gives the path users/self/create_request.
        url.append("users/self/");
        url.append("create_request");
    }
}
