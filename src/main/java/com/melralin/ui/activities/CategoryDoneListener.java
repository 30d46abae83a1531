/*
 * On click, returns the picked category and subcategory to the caller with result code 700, then
 * closes the picker.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;

final class CategoryDoneListener implements View.OnClickListener {
	final NewChannelCategoryActivity activity;

	CategoryDoneListener(final NewChannelCategoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Intent returnIntent = new Intent(activity, NewChannelActivity.class);
		try {
			// A negative selectedSubCategory means no subcategory is selected. It is sent as 0, so
			// -1 arrives as subcategory 0.
			returnIntent.putExtra("subcategory",
					activity.selectedSubCategory < 0 ? 0 : activity.selectedSubCategory);
			returnIntent.putExtra("category", activity.selectedCategory);
			activity.setResult(700, returnIntent);
		} catch (Exception e) {
			BbmLog.logError(e);
		}
		// finish sits outside the try, so the picker still closes if building or setting the
		// result throws.
		activity.finish();
	}
}
