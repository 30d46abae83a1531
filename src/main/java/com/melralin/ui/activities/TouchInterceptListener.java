/*
 * Forwards every MotionEvent given to a(MotionEvent) to the activity's gestureDetector and returns
 * its answer; the other two callbacks ignore their input.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;

final class TouchInterceptListener implements android.support.v7.widget.en {
	final StartGroupChatActivity activity;
	TouchInterceptListener(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(MotionEvent mMotionEvent) {
		return activity.gestureDetector.onTouchEvent(mMotionEvent);
	}

	@Override
	public final void a(boolean b) {}

	@Override
	public final void b(MotionEvent motionEvent) {}
}
