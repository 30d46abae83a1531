package com.briroto.android.core;

import com.briroto.android.api.Invite;
import com.briroto.android.api.User;

/**
 * The User host pair.
 */
final class UserHostPair implements InviteSource
{
    /**
     * Plain holder that returns the owner and invite given at construction. Neither is checked.
     */
    private User owner;
    private Invite invite;

    /**
     * Constructs the data holder for user and host.
     *
     * @param owner        The entry owner
     * @param invite       The invite
     */
    public UserHostPair(User owner, Invite invite)
    {
        // Remember.
        this.owner = owner;
        this.invite = invite;
    }

    @Override
    public final User getAccount()
    {
        return owner;
    }

    @Override
    public final Invite getInvite()
    {
        return invite;
    }
}
