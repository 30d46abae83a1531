/*
 * Backs the attach-option list of SetChannelAvatarActivity, reading its rows from the activity's
 * sourceItems list on every call. getView inflates list_item_attach only when no view is recycled.
 * It caches the icon and label in an AttachViewHolder stored as the view's tag. On every call it
 * fills those cached views from the item at the given position.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melralin.R;

final class ChannelAttachAdapter extends BaseAdapter implements ListAdapter {
    private final LayoutInflater inflater;
    final SetChannelAvatarActivity activity;

    public ChannelAttachAdapter(SetChannelAvatarActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        return;
    }

    @Override
    public final int getCount() {
        // The activity's list is read on every call, so the count follows changes to it once the
        // list view asks again.
        return this.activity.sourceItems.size();
    }

    public final ChannelAttachItem getAttach(int position) {
        return this.activity.sourceItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names the same item only while the list order
        // stays unchanged.
        return ((long) position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AttachViewHolder holder;
        if (convertView != null) {
            // Recycled views were inflated and tagged in the else branch below, so the tag is an
            // AttachViewHolder.
            holder = ((AttachViewHolder) convertView.getTag());
        } else {
            holder = new AttachViewHolder(this.activity);
            // attachToRoot is false because the list view adds the row itself; parent still
            // supplies the layout params.
            convertView = this.inflater.inflate(R.layout.list_item_attach, parent, false);
            holder.icon = ((ImageView) convertView.findViewById(R.id.attachIcon));
            holder.label = ((TextView) convertView.findViewById(R.id.attachLabel));
            convertView.setTag(holder);
        }
        ChannelAttachItem item = this.getAttach(position);
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.label);
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return this.getAttach(position);
    }
}
