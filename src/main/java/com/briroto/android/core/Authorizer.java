package com.briroto.android.core;

import com.briroto.android.api.Invite;
import com.briroto.android.common.Marker;

/**
 * Every call takes a password string. authorize and revoke each act on one Invite.
 */
public interface Authorizer extends Marker
{
    public boolean authorize(Invite invite, String password);

    public boolean isAuthorized(String password);

    public boolean revoke(Invite invite, String password);
}
