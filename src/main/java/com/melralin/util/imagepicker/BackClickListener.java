/*
 * Toolbar navigation handler that calls the activity's onBackPressed, so a tap takes the same
 * selection-aware path as the back key.
 */
package com.melralin.util.imagepicker;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final ImagePickerActivity activity;
	
	BackClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
