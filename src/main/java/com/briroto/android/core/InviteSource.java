package com.briroto.android.core;

import com.briroto.android.api.InviteListener;
import com.briroto.android.api.Attribute;
import com.briroto.android.common.Marker;

/**
 * An <code>InviteSource</code> pairs an invite with an account.
 */
public interface InviteSource extends Marker
{
    /**
     * Access to the associated invite.
     * 
     * @return  the invite
     */
    Attribute getInvite();

    /**
     * Access to the associated account.
     * 
     * @return  the account
     */
    InviteListener getAccount();
}
