/*
 * Draws group members on the admin-edit screen. getKey supplies each row's userUri as its key for
 * StableIdListAdapter. newView inflates list_item_group_member with a GroupAdminEditViewHolder as
 * its tag, and bindView fills that holder. The admin badge follows isAdmin for every member, but
 * only admins get a name and avatar. The display name is looked up through
 * Alaskaki.getPresenceModel(), not through the activity.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.GroupMember;
import com.melralin.model.DrawableHolder;
import com.melralin.model.ImageLoaders;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;
import com.google.common.base.Optional;

public final class GroupAdminEditAdapter extends StableIdListAdapter
{
    final GroupAdminEditActivity activity;

    /**
     * Each member is identified by its userUri, so two entries with the same uri produce the same
     * key.
     */
    protected final Object getKey(Object item)
    {
        GroupMember groupmember = (GroupMember)item;
        return groupmember.userUri;
    }

    protected final void bindView(View view, Object item) throws ObservableException
    {
        GroupMember groupmember = (GroupMember)item;
        GroupAdminEditViewHolder groupadmineditviewholder = (GroupAdminEditViewHolder)view.getTag();
        // A row without a username or avatar view is skipped entirely, so its badge, name and
        // avatar are left unchanged.
        if(groupadmineditviewholder.username == null || groupadmineditviewholder.avatar == null) {
            return;
        }
        groupadmineditviewholder.adminBar.setVisibility(groupmember.isAdmin ? View.VISIBLE : View.GONE);
        if(groupmember.isAdmin)
        {
            String displayName = Alaskaki.getPresenceModel().getGroupContact(groupmember.userUri).displayName;
            // When loadForContact yields a value, the DrawableHolder it currently holds is shown;
            // otherwise the default avatar is. Calling get may throw ObservableException, which
            // bindView passes on.
            Optional optional = ImageLoaders.loadForContact(activity.getResources(), groupmember);
            if(optional.isPresent())
            {
                ObservableValue observablevalue = (ObservableValue)optional.get();
                groupadmineditviewholder.avatar.setContent((DrawableHolder)observablevalue.get());
            } else
            {
                groupadmineditviewholder.avatar.setContent(R.drawable.default_avatar);
            }
            groupadmineditviewholder.username.setText(displayName);
        }
    }

    public GroupAdminEditAdapter(GroupAdminEditActivity groupadmineditactivity, ObservableValue observablevalue)
    {
        super(observablevalue);
        activity = groupadmineditactivity;
    }

    protected final View newView(int i, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_item_group_member, viewgroup, false);
        // The byte argument only routes to the private constructor; the holder's views are filled
        // right after.
        GroupAdminEditViewHolder groupadmineditviewholder = new GroupAdminEditViewHolder(activity, ((byte) (0)));
        groupadmineditviewholder.avatar = (AvatarView)view.findViewById(R.id.member_photo);
        groupadmineditviewholder.username = (TextView)view.findViewById(R.id.member_username);
        groupadmineditviewholder.adminBar = (ImageView)view.findViewById(R.id.admin_bar);
        view.setTag(groupadmineditviewholder);
        return view;
    }
}
