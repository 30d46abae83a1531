/*
 * Place that attaches to a document, with a settable name and an associated Invite.
 */
package com.briroto.android.core;

import com.briroto.android.api.Invite;
import com.facebook.ads.internal.j.Place;
import com.briroto.android.common.Attachable;

public interface Contact extends Place, Attachable
{
    public void setName(String name);

    public Invite getInvite();
}
