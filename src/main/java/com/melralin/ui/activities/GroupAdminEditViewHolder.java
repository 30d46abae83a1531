/*
 * Holds an admin-edit row's avatar, username and admin badge views. GroupAdminEditAdapter.newView
 * creates it, and bindView reads it back from the view's tag. The private constructor is reached
 * through the byte overload.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class GroupAdminEditViewHolder
{
    final GroupAdminEditActivity activity;
    AvatarView avatar;
    TextView username;
    ImageView adminBar;

    private GroupAdminEditViewHolder(GroupAdminEditActivity groupadmineditactivity)
    {
        activity = groupadmineditactivity;
    }

    GroupAdminEditViewHolder(GroupAdminEditActivity groupadmineditactivity, byte marker)
    {
        this(groupadmineditactivity);
    }
}
