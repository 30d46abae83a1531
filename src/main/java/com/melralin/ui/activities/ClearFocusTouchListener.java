/*
 * Touch listener that hides the soft keyboard through CommonUtils on every touch. It returns false
 * so the touched view still receives and handles the event.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;
import android.view.MotionEvent;
import android.view.View;

final class ClearFocusTouchListener implements View.OnTouchListener {

	final SelectContactActivity activity;

	/**
	 * @param selectContactActivity
	 */
	ClearFocusTouchListener(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		CommonUtils.hideSoftKeyboard(this.activity, true);
		return false;
	}
}
