package com.briroto.android.core;

import com.briroto.android.api.Attribute;
import com.briroto.android.api.InviteListener;

/**
 * The User host pair.
 */
final class UserHostPair implements InviteSource
{
    /**
     * Plain holder that returns the owner and invite given at construction. Neither is checked.
     */
    private InviteListener owner;
    private Attribute invite;

    /**
     * Constructs the data holder for user and host.
     *
     * @param owner        The entry owner
     * @param invite       The invite
     */
    public UserHostPair(InviteListener owner, Attribute invite)
    {
        // Remember.
        this.owner = owner;
        this.invite = invite;
    }

    @Override
    public final InviteListener getAccount()
    {
        return owner;
    }

    @Override
    public final Attribute getInvite()
    {
        return invite;
    }
}
