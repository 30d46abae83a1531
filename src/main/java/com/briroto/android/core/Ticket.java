/*
 * Invite with a token, authorizer, flags, status code and message key, plus clear and getters for
 * code and message.
 */
package com.briroto.android.core;

import com.briroto.android.api.Invite;
import com.briroto.android.common.Flag;

public interface Ticket extends Invite
{
    void setToken(String password);

    void setAuthorizer(Authorizer authorizer);

    void addFlag(Flag flag);

    void setStatus(int code);

    void setKey(String message);

    void clear();

    int getCode();

    String getMessage();
}
