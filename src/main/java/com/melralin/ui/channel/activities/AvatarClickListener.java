/*
 * Click listener attached to the invite screen's avatar view; it keeps a reference to the owning
 * activity, and its onClick takes no action.
 */
package com.melralin.ui.channel.activities;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

    final ChannelInviteToBBM activity;

    AvatarClickListener(ChannelInviteToBBM channelinvitetobbm)
    {
        activity = channelinvitetobbm;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
