/*
 * Negative toolbar button handler that clears the adapter's selection through
 * resetSelection(true).
 */
package com.melralin.util.imagepicker;

import android.view.View;

final class SendClickListener implements View.OnClickListener
{
	final ImagePickerActivity activity;
	
	SendClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.adapter.resetSelection(true);
	}
}
