/*
 * A Condition that waits until the selected category has loaded, then fills the subcategory list
 * for it. It wires taps on that list to SubCategoryItemClickListener. isSatisfied returns false
 * while the category's state is MAYBE and true once the list is set up.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelCategory;
import com.melralin.util.TriState;

import java.util.List;

final class CategoryLoadTask3 implements Condition
{
	final NewChannelCategoryActivity activity;

	CategoryLoadTask3(final NewChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isSatisfied() throws ObservableException
	{

		// Assumes the category list has already loaded and that selectedCategory is a valid index
		// into it.
		final ChannelCategory x = (ChannelCategory) ((List) activity.storage.getChannelCategories().get()).get(activity.selectedCategory);
		if (x.getState() == TriState.MAYBE) {
			return false;
		}

		activity.subCategories = activity.storage.getChannelSubCategories(x.id);
		activity.subCategoryList.setVisibility(View.VISIBLE);
		activity.getApplicationContext();
		activity.subCategoryAdapter = new SubCategoryAdapter(activity, activity.subCategories);
		activity.subCategoryList.setAdapter(activity.subCategoryAdapter);
		AdapterView.OnItemClickListener mOnSubCatItemClickListener = new SubCategoryItemClickListener(this);
		activity.subCategoryList.setOnItemClickListener(mOnSubCatItemClickListener);
		// The done button starts enabled only for a category with no subcategories. When a
		// category has subcategories, SubCategoryAdapter enables the button once one of them is
		// selected.
		activity.toolbar.setPositiveButtonEnabled(((List) activity.subCategories.get()).isEmpty());

		return true;
	}
}
