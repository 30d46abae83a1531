/*
 * Supplies the rows of SetAsActivity's option list from the activity's items list, which is read
 * again on every call. A row view is inflated from list_item_set_as only when none is recycled.
 * Its icon and label are cached in an OptionViewHolder set as the view's tag. On every call the
 * cached views are filled from the option's icon and string resource ids.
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

public final class SetAsAdapter extends BaseAdapter implements ListAdapter {
    private final LayoutInflater inflater;
    final SetAsActivity activity;

    public SetAsAdapter(SetAsActivity activity, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        return;
    }

    @Override
    public final int getCount() {
        return this.activity.items.size();
    }

    public final SetAsOption getOption(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id; hasStableIds is not overridden, so BaseAdapter reports
        // the ids as unstable.
        return ((long) position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView != null) {
            // convertView comes from an earlier getView call that tagged it in the else branch, so
            // the cast holds.
            holder = ((OptionViewHolder) convertView.getTag());
        } else {
            holder = new OptionViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.list_item_set_as, parent, false);
            holder.icon = ((ImageView) convertView.findViewById(R.id.list_item_set_as_icon));
            holder.label = ((TextView) convertView.findViewById(R.id.list_item_set_as_option));
            convertView.setTag(holder);
        }
        SetAsOption option = this.getOption(position);
        // Resources.getDrawable(int) takes no theme, so the icon is resolved without the
        // activity's theme.
        holder.icon.setImageDrawable(this.activity.getResources().getDrawable(option.iconRes));
        // labelRes is resolved on every bind, so the text follows the current locale.
        holder.label.setText(this.activity.getResources().getString(option.labelRes));
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return this.getOption(position);
    }
}
