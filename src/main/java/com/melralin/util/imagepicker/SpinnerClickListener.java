/*
 * Click handler for the toolbar title that opens the mode spinner's dropdown through performClick;
 * it does nothing before the spinner is bound.
 */
package com.melralin.util.imagepicker;

import android.view.View;

final class SpinnerClickListener implements View.OnClickListener
{
	final ImagePickerActivity activity;
	
	SpinnerClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		if(this.activity.spinner != null) this.activity.spinner.performClick();
	}
}
