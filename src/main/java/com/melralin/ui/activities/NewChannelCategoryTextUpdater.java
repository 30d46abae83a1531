/*
 * A Condition that writes the chosen category's label into the activity's category text, using the
 * category and subcategory indexes given at construction. It returns false while the category list
 * or that category's subcategory list is still pending, and true once the text is set.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ChannelCategory;
import com.melralin.model.ChannelSubCategory;

import java.util.List;

final class NewChannelCategoryTextUpdater implements Condition {
	final NewChannelActivity activity;
	final int index;
	final int subIndex;

	NewChannelCategoryTextUpdater(final NewChannelActivity activity, final int index, final int subIndex)
	{
		this.activity = activity;
		this.index = index;
		this.subIndex = subIndex;
	}

	@Override
	public boolean isSatisfied() throws ObservableException
	{
		final ObservableListValue pl = activity.storage.getChannelCategories();
		if (pl.isPending()) {
			return false;
		}

		final ChannelCategory pr = (ChannelCategory) ((List) pl.get()).get(index);
		final ObservableListValue plsub = activity.storage.getChannelSubCategories(pr.id);

		if (plsub.isPending()) {
			return false;
		}

		// A category with subcategories shows the subcategory's name; otherwise it shows its own
		// name. Example: a category with three subcategories and subIndex 2 shows the third
		// subcategory's name. subIndex must be in range whenever subcategories exist.
		if (((List) plsub.get()).size() > 0) {
			activity.categoryText.setText(((ChannelSubCategory) ((List) plsub.get()).get(subIndex)).name);
		} else {
			activity.categoryText.setText(pr.name);
		}

		return true;
	}
}
