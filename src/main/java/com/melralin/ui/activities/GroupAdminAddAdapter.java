/*
 * Lists group members on the add-admin screen. newView inflates list_item_group_member and stores
 * a GroupAdminAddViewHolder as its tag. bindView reads that holder and fills in the display name
 * from activity.groupManager, the avatar and the admin badge. It also sets the row's activated
 * state from activity.selectedUris. GroupAdminAddItemClickListener toggles that same set on tap,
 * so rebinding a recycled row restores the right highlight.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.group.GroupMember;
import com.melralin.model.DrawableHolder;
import com.melralin.model.ImageLoaders;
import com.melralin.ui.AvatarView;
import com.melralin.ui.LegacyObservingAdapter;
import com.google.common.base.Optional;

public final class GroupAdminAddAdapter extends LegacyObservingAdapter
{
    final GroupAdminAddActivity activity;

    protected final void bindView(View view, Object item) throws ObservableException
    {
        GroupMember groupmember = (GroupMember)item;
        GroupAdminAddViewHolder groupadminaddviewholder = (GroupAdminAddViewHolder)view.getTag();
        String displayName = activity.groupManager.getGroupContact(groupmember.userUri).displayName;
        // When loadForContact yields a value, the DrawableHolder it currently holds is shown;
        // otherwise the default avatar is. Calling get on the ObservableValue may throw
        // ObservableException, which bindView passes to its caller.
        Optional optional = ImageLoaders.loadForContact(activity.getResources(), groupmember);
        if(optional.isPresent())
        {
            ObservableValue observablevalue = (ObservableValue)optional.get();
            groupadminaddviewholder.avatar.setContent((DrawableHolder)observablevalue.get());
        } else
        {
            groupadminaddviewholder.avatar.setContent(R.drawable.default_avatar);
        }
        groupadminaddviewholder.username.setText(displayName);
        // The badge shows only for admins.
        groupadminaddviewholder.adminBar.setVisibility(groupmember.isAdmin ? View.VISIBLE : View.GONE);
        // Activation is set in both branches because rows are reused. Without the else branch, a
        // view last bound to a selected member would stay highlighted.
        if(activity.selectedUris.contains(groupmember.userUri)) {
            view.setActivated(true);
            activity.getResources().getColor(R.color.white);
        }
        else
        {
            view.setActivated(false);
            activity.getResources().getColor(R.color.listItemTitle);
        }
    }

    public GroupAdminAddAdapter(GroupAdminAddActivity groupadminaddactivity, com.melralin.async.ListObservable observablelist)
    {
        super(observablelist);
        activity = groupadminaddactivity;
    }

    /**
     * The incoming view argument is overwritten, so each call inflates a new row and creates a new
     * holder.
     */
    protected final View newView(int i, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_item_group_member, viewgroup, false);
        GroupAdminAddViewHolder groupadminaddviewholder = new GroupAdminAddViewHolder(activity);
        groupadminaddviewholder.avatar = (AvatarView)view.findViewById(R.id.member_photo);
        groupadminaddviewholder.username = (TextView)view.findViewById(R.id.member_username);
        groupadminaddviewholder.adminBar = (ImageView)view.findViewById(R.id.admin_bar);
        view.setTag(groupadminaddviewholder);
        return view;
    }
}
