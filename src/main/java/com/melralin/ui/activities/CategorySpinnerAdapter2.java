/*
 * Adapter for a category spinner fed by an observable list of ChannelCategory items. The closed
 * spinner shows a fixed label plus the category name. Drop-down rows show each name, with an icon
 * marking the activity's selected category. Items are keyed by category id through
 * StableIdListAdapter, which calls newView and bindView. getDropDownView builds and recycles its
 * own rows, each holding a CategorySpinnerHolder.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.ChannelCategory;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;

import java.util.List;

public final class CategorySpinnerAdapter2 extends StableIdListAdapter
{
	final NewChannelCategoryActivity activity;

	@Override
	protected Object getKey(final Object itemValue)
	{
		final ChannelCategory pr = (ChannelCategory)itemValue;
		return pr.id;
	}
	
	@Override
	protected void bindView(final View view, final Object itemValue) throws ObservableException
	{
		final ChannelCategory pr = (ChannelCategory)itemValue;
		
		// The holder was attached as the view's tag in newView, so bindView relies on the view
		// having come from newView.
		CategorySpinnerHolder holder = (CategorySpinnerHolder)view.getTag();
		holder.label.setText(activity.getString(R.string.category_textfield));
		activity.getResources().getColor(R.color.primaryColor);
		holder.value.setText(pr.name);
	}
	
	public CategorySpinnerAdapter2(final NewChannelCategoryActivity activity, final ObservableValue categoryList)
	{
		super(categoryList);
		this.activity = activity;
	}
	
	@Override
	protected View newView(final int position, final View convertView, final ViewGroup parent)
	{
		// convertView is not consulted here, so each call inflates a fresh head layout with its
		// own holder.
		View result = LayoutInflater.from(activity).inflate(R.layout.list_item_spinner_head, parent, false);
		
		CategorySpinnerHolder holder = new CategorySpinnerHolder(this);
		holder.label = (TextView)result.findViewById(R.id.spinner_head_label);
		holder.value = (TextView)result.findViewById(R.id.spinner_head_current_value);
		result.setTag(holder);
		
		return result;
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
	{
		CategorySpinnerHolder itemHolder;
		View resultView;
		
		// Create new view list_item_spinner_item if it needs to be created
		if (convertView == null) {
			itemHolder = new CategorySpinnerHolder(this);
			
			resultView = LayoutInflater.from(activity).inflate(R.layout.list_item_spinner_item, parent, false);
			
			// Drop-down holders fill only label and icon; value stays null. The label is an
			// InlineImageTextView stored in the TextView field.
			itemHolder.label = (InlineImageTextView)resultView.findViewById(R.id.spinner_item_label);
			itemHolder.icon = (ImageView)resultView.findViewById(R.id.spinner_item_image);
			
			resultView.setTag(itemHolder);
		} else {
			resultView = convertView;
			itemHolder = (CategorySpinnerHolder)resultView.getTag();
		}
		
		// Fill values in list_item_spinner_item
		// Get the text for the current view
		final ChannelCategory pr = (ChannelCategory)getItem(position);
		itemHolder.label.setText(pr.name);
		
		// Show the icon only on the currently selected category
		final ChannelCategory selectedPr = activity.selectedCategory >= 0 ? (ChannelCategory) ((List) activity.storage.getChannelCategories().get()).get(activity.selectedCategory) : null;
		// INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether or
		// not the icon shows.
		itemHolder.icon.setVisibility((activity.selectedCategory >= 0 && pr.equals(selectedPr)) ? View.VISIBLE : View.INVISIBLE);
		
		return resultView;
	}
}
