/*
 * Item delegate for one admin row. createView inflates the row, keeps its avatar and name views
 * and registers this delegate as the row's click handler, so it must run before bind. bind stores
 * the Group and fills those views, and recycle clears the avatar. A click hands the stored Group
 * to the adapter's clickListener.
 */
package com.melralin.ui.chats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.Group;
import com.melralin.async.ObservableException;
import com.melralin.ui.AvatarView;

public final class AdminViewHolder implements View.OnClickListener, ItemDelegate
{
    final AdminListAdapter adapter;
    private Group           admin;
    private AvatarView      avatarView;
    private TextView        usernameView;

    protected AdminViewHolder(AdminListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object item, int position)
                    throws ObservableException
    {
        Group group = (Group)item;
        // Kept so onClick can report this row's group; recycle does not clear it, so it holds the
        // last bound group until the next bind.
        admin = group;
        avatarView.setContent(group);
        usernameView.setText(group.displayName);
        TextView textView = usernameView;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent)
    {
        View itemView = inflater.inflate(R.layout.list_item_admin, parent,
                        false);
        this.avatarView = (AvatarView)itemView.findViewById(R.id.admin_photo);
        this.usernameView = (TextView)itemView
                        .findViewById(R.id.admin_username);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public final void recycle()
    {
        // Only the avatar is reset; the name text and the stored group stay until the next bind
        // replaces them.
        this.avatarView.clearAvatar();
    }

    @Override
    public final void onClick(View view)
    {
        // A click before the first bind, or while the adapter has no listener, does nothing.
        if ((adapter.clickListener != null) && (admin != null))
        {
            adapter.clickListener.onAdminClicked(admin);
        }
    }
}
