/*
 * Shows group members as rows for picking a new admin, observing the member list given to the
 * constructor. newView inflates a row and caches its avatar, name and admin-badge views in a
 * MemberViewHolder tag. bindView fills those views from a GroupMember, that member's contact in
 * the activity's data store, and an avatar from ImageLoaders.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ListObservable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.Contact;
import com.melralin.group.GroupMember;
import com.melralin.model.DrawableHolder;
import com.melralin.model.ImageLoaders;
import com.melralin.ui.AvatarView;
import com.melralin.ui.LegacyObservingAdapter;
import com.google.common.base.Optional;

public final class MemberAdapter extends LegacyObservingAdapter {
    final GroupSelectNewAdminActivity activity;
    
    public MemberAdapter(GroupSelectNewAdminActivity activity,
        ListObservable members) {
        super(members);
        this.activity = activity;
    }
    
    @Override
    protected final View newView(int position, View convertView,
        ViewGroup parent) {
        // Inflates with the application context and attachToRoot false, which leaves adding the
        // row to the list.
        LayoutInflater inflater =
            LayoutInflater.from(activity.getApplicationContext());
        View newView = inflater.inflate(
            R.layout.list_item_group_member,
            parent,
            false);
        MemberViewHolder holder = new MemberViewHolder(this);
        holder.avatarView = (AvatarView)
            newView.findViewById(R.id.member_photo);
        holder.nameView = (TextView)
            newView.findViewById(R.id.member_username);
        holder.adminBadgeView = (ImageView)
            newView.findViewById(R.id.admin_bar);
        // bindView reads this tag back, so every row it binds must come from newView.
        newView.setTag(holder);
        return newView;
    }
    
    @Override
    protected final void bindView(View view, Object entity)
        throws ObservableException {
        GroupMember member = (GroupMember) entity;
        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        
        Contact contact =
            activity.dataStore
                .getContact(member.userUri);
        
        Optional<ObservableValue<DrawableHolder>> avatarObservable =
            ImageLoaders.loadForContact(activity.getResources(), member);
        
        // When ImageLoaders has no avatar for the member the default_avatar drawable is shown;
        // otherwise the loader's current value is shown.
        if (avatarObservable.isPresent()) {
            ObservableValue<DrawableHolder> avatarValue =
                avatarObservable.get();
            DrawableHolder avatarHolder = avatarValue.get2();
            holder.avatarView.setContent(avatarHolder);
        } else {
            holder.avatarView.setContent(R.drawable.default_avatar);
        }
        
        // The displayed name comes from the data store contact, not from the member object.
        holder.nameView.setText(contact.displayName);
        // For non-admins the badge is set to GONE, so it takes no space in the row instead of
        // leaving a gap.
        holder.adminBadgeView.setVisibility(member.isAdmin ? View.VISIBLE
            : View.GONE);
    }
}
