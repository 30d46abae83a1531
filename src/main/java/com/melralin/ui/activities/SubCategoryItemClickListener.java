/*
 * Handles taps in the subcategory list by toggling the activity's selectedSubCategory, then
 * refreshing the adapter so the rows and the done button redraw.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.BbmLog;

final class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryLoadTask3 owner;

	SubCategoryItemClickListener(final CategoryLoadTask3 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View tappedView, final int tappedItemCurrentIndex, long row)
	{
		BbmLog.logGesture("mOnSubCatItemClickListener onItemClick", NewChannelCategoryActivity.class);
		// Tapping the selected subcategory again clears the selection
		owner.activity.selectedSubCategory = owner.activity.selectedSubCategory >= 0
				&& owner.activity.selectedSubCategory == tappedItemCurrentIndex
				? -1
				: tappedItemCurrentIndex;
		// The refresh rebinds the rows, where SubCategoryAdapter recomputes the done button.
		// Example: tapping index 2 twice moves the selection from -1 to 2 and back to -1.
		owner.activity.subCategoryAdapter.notifyDataSetChanged();
	}
}
