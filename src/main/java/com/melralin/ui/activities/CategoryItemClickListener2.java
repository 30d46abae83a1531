/*
 * Handles a tap on a top-level category. It hides the category list, refreshes the category
 * adapter, and then passes the tapped position to the activity's onCategoryClicked handler.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.BbmLog;

final class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
	final NewChannelCategoryActivity activity;

	CategoryItemClickListener2(final NewChannelCategoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View tappedView, final int tappedItemCurrentIndex, long row)
	{
		BbmLog.logGesture("mCategoryListOnItemClickListener onItemClick",
				NewChannelCategoryActivity.class);
		activity.categoryList.setVisibility(View.GONE);
		activity.categoryAdapter.notifyDataSetChanged();
		// The tapped position is passed on unchanged as the category index.
		NewChannelCategoryActivity.onCategoryClicked(activity, tappedItemCurrentIndex);
	}
}
