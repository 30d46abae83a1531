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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void detach() {  }
    default void register(Object a0) {  }
    default void setAvatarUrl(String a0) {  }
    default void setFavorites(String a0) {  }
    default void setSource(Object a0) {  }
    // briroto-gen end
}
