/*
 * Touch listener that hides the soft keyboard only when the activity's window currently has a
 * focused view. It returns false so the touch still reaches the view.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

final class HideKeyboardTouchListener implements View.OnTouchListener {

	HideKeyboardTouchListener(final SelectContactActivity activity) {
		this.activity = activity;
	}

	final SelectContactActivity activity;

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (this.activity.getWindow() != null
		        && this.activity.getWindow().getCurrentFocus() != null) {
			CommonUtils.hideSoftKeyboard(this.activity, true);
		}
		return false;
	}
}
