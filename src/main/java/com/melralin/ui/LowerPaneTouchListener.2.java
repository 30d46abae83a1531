package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Internal class that consumes all touch events on the lower pane.
 */
final class LowerPaneTouchListener implements View.OnTouchListener {
	final PersonalStatusBar bar;

	LowerPaneTouchListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Always consumes, so touches never reach the views underneath.
		return true;
	}
}
