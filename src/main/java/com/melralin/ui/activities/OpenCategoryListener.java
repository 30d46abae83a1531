/*
 * Opens the category picker with the current category and subcategory indexes under request code
 * 2. The picker reads the same extra names back and returns its choice with result code 700.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class OpenCategoryListener implements View.OnClickListener {
	final NewChannelActivity activity;

	OpenCategoryListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Intent intent = new Intent(activity, NewChannelCategoryActivity.class);
		intent.putExtra("subcategory", activity.subCategoryId);
		intent.putExtra("category", activity.categoryId);
		activity.startActivityForResult(intent, 2);
	}
}
