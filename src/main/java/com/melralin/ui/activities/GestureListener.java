/*
 * Routes both single taps and long presses on the contact list to the activity's onContactTapped,
 * so the two gestures act alike.
 */
package com.melralin.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final StartGroupChatActivity activity;
	GestureListener(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		activity.onContactTapped(e);
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		activity.onContactTapped(e);
	}
}
