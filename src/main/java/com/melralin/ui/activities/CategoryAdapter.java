/*
 * RecyclerView adapter that shows a fixed array of setting categories as rows, each with a name
 * and an icon. Each row is bound from the list by position. The view holder it creates reads the
 * same list and activity back to open the tapped category.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melralin.R;

import java.util.Arrays;
import java.util.List;

final class CategoryAdapter extends RecyclerView.Adapter
    {
	
	/**
	 * Arrays.asList gives a fixed-size list backed by the given array, so later changes to that
	 * array show through.
	 */
	List<SettingCategory> categories;
    final SettingsCategoriesActivity activity;
    
    public CategoryAdapter(final SettingsCategoriesActivity activity, final SettingCategory[] array) {
        super();
        this.activity = activity;
        categories = Arrays.asList(array);
    }
    
    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final CategoryViewHolder3 holder = (CategoryViewHolder3)viewHolder;
        final SettingCategory category = categories.get(n);
        holder.title.setText(category.toString());
        holder.icon.setImageResource(category.iconResId);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // All rows share one layout, so the view type argument is not used.
        return new CategoryViewHolder3(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_setting_category, viewGroup, false));
    }
}
