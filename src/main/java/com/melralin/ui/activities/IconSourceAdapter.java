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

/**
 * Adapter to display source options in {@link ProfileIconSourceActivity}
 */
final class IconSourceAdapter extends BaseAdapter implements ListAdapter {


    /**
     * Constructor
     * @param context
     */
    public IconSourceAdapter(ProfileIconSourceActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    final ProfileIconSourceActivity activity;
    private final LayoutInflater inflater;

    @Override
    public int getCount() {
        // Rows come straight from the activity's sourceItems, so the count and positions follow
        // that list.
        return activity.sourceItems.size();
    }

    public IconSourceOption getOption(final int position) {
        // Every entry must be an IconSourceOption; anything else throws ClassCastException on bind
        // or click.
        return activity.sourceItems.get(position);
    }

    @Override
    public long getItemId(final int position) {

        return position;

    }

    @Override
    public Object getItem(final int position) {

        return getOption(position);

    }

    @Override
    public View getView(int position, View v, final ViewGroup viewGroup) {
        IconSourceViewHolder holder;

        // A holder is stored in the tag only for fresh views, so every recycled view is expected
        // to carry one.
        if (v == null) {
            // inflate the layout
            holder = new IconSourceViewHolder(activity);
            // Passing the parent with attachToRoot false applies its layout params without adding
            // the view; the list adds it.
            v = inflater.inflate(R.layout.list_item_attach, viewGroup, false);

            // views
            holder.icon = (ImageView) v.findViewById(R.id.attachIcon);
            holder.label = (TextView) v.findViewById(R.id.attachLabel);

            // store the holder with the view.
            v.setTag(holder);
        }
        else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            holder = (IconSourceViewHolder) v.getTag();
        }

        // now cleanly bind the new contents

        final IconSourceOption item = getOption(position);

        // Set the icon
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.label);

        return v;
    }



}
