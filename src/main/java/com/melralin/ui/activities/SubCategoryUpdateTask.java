/*
 * A Condition that restores the picker's earlier subcategory selection once the categories and the
 * selected category's subcategories have loaded. It returns false while either list is pending. It
 * then takes the subcategory from the intent extra and hides the category list. When a subcategory
 * is selected, it shows the subcategory list, runs the category click handler and scrolls to that
 * entry.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ChannelCategory;

import java.util.List;

final class SubCategoryUpdateTask implements Condition {
	final NewChannelCategoryActivity activity;

	SubCategoryUpdateTask(final NewChannelCategoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean isSatisfied() throws ObservableException
	{
		final ObservableListValue list = activity.storage.getChannelCategories();
		if (list.isPending()) {
			return false;
		}

		final ChannelCategory pr = (ChannelCategory) ((List) list.get()).get(activity.selectedCategory);
		final ObservableListValue sublist = activity.storage.getChannelSubCategories(pr.id);
		if (sublist.isPending()) {
			return false;
		}

		// A category without subcategories always gets -1, whatever the extra holds. A missing
		// extra also gives -1, which keeps the subcategory list hidden.
		activity.selectedSubCategory = ((List) sublist.get()).isEmpty() ? -1
				: activity.getIntent().getIntExtra("subcategory", -1);
		activity.categoryList.setVisibility(View.GONE);

		if (activity.selectedSubCategory >= 0) {
			activity.subCategories = activity.storage.getChannelSubCategories(pr.id);
			activity.subCategoryList.setVisibility(View.VISIBLE);
			NewChannelCategoryActivity.onCategoryClicked(activity, activity.selectedCategory);
			activity.subCategoryList.setSelection(activity.selectedSubCategory);
		}

		return true;
	}
}
