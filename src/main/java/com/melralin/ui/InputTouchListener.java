/*
 * Switches the status bar's lower panel to keyboard mode when a finger goes down on the input,
 * returning false so the edit text still handles the touch itself.
 */
package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Internal class to listen to input edittext touch event.
 */
final class InputTouchListener implements View.OnTouchListener {

	final PersonalStatusBar bar;

	InputTouchListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			bar.setLowerPanel(LowerPanelMode.Keyboard);
		}
		return false;
	}

}
