/*
 * View holder for one setting category row. The whole row is its own click target, and a tap opens
 * the category at the row's adapter position through SettingsCategoriesActivity.openCategory.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

public final class CategoryViewHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener
{
    protected ImageView icon;
    protected TextView title;
    final CategoryAdapter adapter;
    
    public CategoryViewHolder3(final CategoryAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        // Registering on the row view itself makes any tap inside the row, on the icon or the
        // name, reach onClick.
        view.setOnClickListener(this);
        this.icon = (ImageView) view.findViewById(R.id.setting_category_image);
        this.title = (TextView) view.findViewById(R.id.setting_category_name);
    }
    
    @Override
    public final void onClick(final View view) {
        // The category is read from the adapter's current list, so the index from getAdapterPosition() must be
        // within its size.
        SettingsCategoriesActivity.openCategory(this.adapter.activity, this.adapter.categories.get(getAdapterPosition()));
    }
}
