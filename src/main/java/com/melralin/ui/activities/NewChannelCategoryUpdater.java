/*
 * A Condition that reads categoryId and subCategoryId from the activity and shows the subcategory
 * name, or the category name when the category has none. It then marks the category as chosen. It
 * returns false until both the category list and that category's subcategory list have loaded.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ChannelCategory;
import com.melralin.model.ChannelSubCategory;

import java.util.List;

final class NewChannelCategoryUpdater implements Condition {
	final NewChannelActivity activity;

	NewChannelCategoryUpdater(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean isSatisfied() throws ObservableException
	{
		final ObservableListValue pl = activity.storage.getChannelCategories();
		if (pl.isPending()) {
			return false;
		}

		final ChannelCategory pr = (ChannelCategory) ((List) pl.get()).get(activity.categoryId);
		final ObservableListValue plsub = activity.storage.getChannelSubCategories(pr.id);

		if (plsub.isPending()) {
			return false;
		}

		if (((List) plsub.get()).size() > 0) {
			activity.categoryText.setText(((ChannelSubCategory) ((List) plsub.get()).get(activity.subCategoryId)).name);
		} else {
			activity.categoryText.setText(pr.name);
		}

		// Runs only on the pass that sets the text, never while either list is pending.
		NewChannelActivity.markCategoryChosen(activity);

		return true;
	}
}
