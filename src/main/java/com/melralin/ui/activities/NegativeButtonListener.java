/*
 * Cancel handler for SelectGroupActivity's button toolbar. It logs the gesture, sets
 * RESULT_CANCELED with no data intent and finishes, so the caller gets no group selection.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.AppLog;

final class NegativeButtonListener implements View.OnClickListener {

	final SelectGroupActivity activity;

	NegativeButtonListener(final SelectGroupActivity groupActivity) {
		this.activity = groupActivity;
	}

	@Override
	public final void onClick(final View v) {
		AppLog.logGesture("mButtonToolbar NegativeButton Clicked", //$NON-NLS-1$
				SelectGroupActivity.class);
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
