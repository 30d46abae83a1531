/*
 * Caches a member row's avatar, username and admin badge views, so GroupAdminAddAdapter.bindView
 * can refill a recycled row from the view's tag.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

public final class GroupAdminAddViewHolder
{
    final GroupAdminAddActivity activity;
    AvatarView avatar;
    TextView username;
    ImageView adminBar;

    protected GroupAdminAddViewHolder(GroupAdminAddActivity groupadminaddactivity)
    {
        activity = groupadminaddactivity;
    }
}
