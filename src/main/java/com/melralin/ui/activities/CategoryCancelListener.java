/*
 * Closes the category picker on click. It sets no result here, unlike the done button, which
 * returns the picked choice.
 */
package com.melralin.ui.activities;

import android.view.View;

final class CategoryCancelListener implements View.OnClickListener {
	final NewChannelCategoryActivity activity;


	CategoryCancelListener(final NewChannelCategoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.finish();
	}
}
