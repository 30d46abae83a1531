/*
 * Adapter for the subcategory list of the category picker, keyed by subcategory id through
 * StableIdListAdapter. newView inflates a row with a name and a checkbox and stores a
 * ListItemViewHolder as its tag. bindView sets the name, attaches a fresh ListItemCheckUpdater
 * monitor to the row, and sets the toolbar's done button from the activity's current subcategory
 * selection.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.model.ChannelSubCategory;
import com.melralin.ui.StableIdListAdapter;

public final class SubCategoryAdapter extends StableIdListAdapter
{
    final NewChannelCategoryActivity activity;

    @Override
    protected Object getKey(final Object itemValue)
    {
        final ChannelSubCategory pl = (ChannelSubCategory)itemValue;
        return pl.id;
    }

    @Override
    protected void bindView(final View view, final Object itemValue) throws ObservableException
    {
        final ChannelSubCategory pl = (ChannelSubCategory)itemValue;

        // Set the main text.
        final ListItemViewHolder holder = (ListItemViewHolder)view.getTag();
        holder.nameView.setText(pl.name);

        // Each row keeps at most one running monitor under the observable_monitor tag. The new
        // monitor is started before the old one is stopped and then replaces it in the tag, so a
        // recycled row stops tracking its previous subcategory.
        ObservableMonitor oldMonitor = (ObservableMonitor)view.getTag(R.id.observable_monitor);
        ObservableMonitor currentMonitor = new ListItemCheckUpdater(this, holder, pl);
        currentMonitor.start();
        if (oldMonitor != null) {
            oldMonitor.stop();
        }
        view.setTag(R.id.observable_monitor, currentMonitor);
        
        // The done button is enabled only while a subcategory is selected (index 0 or more). This
        // runs on every bind, so the button follows each refresh after a tap.
        activity.toolbar.setPositiveButtonEnabled((activity.selectedSubCategory >= 0)? true : false);
    }

    public SubCategoryAdapter(final NewChannelCategoryActivity activity, final ObservableValue categoryList)
    {
        super(categoryList);
        this.activity = activity;
    }

    @Override
    protected View newView(final int position, final View convertView, final ViewGroup parent)
    {
        View result = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_subcategory, parent, false);

        ListItemViewHolder holder = new ListItemViewHolder(this, (byte) 0);
        holder.nameView = (TextView)result.findViewById(R.id.channel_subcategory_item_textview);
        holder.checkBox = (CheckBox)result.findViewById(R.id.channel_subcategory_item_checkbox);
        result.setTag(holder);

        return result;
    }
}
