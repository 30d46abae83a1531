/*
 * Confirm handler for SelectGroupActivity's button toolbar. It logs the gesture and calls
 * SelectGroupActivity.confirmSelection, the same call GroupItemClickListener makes in multi-select
 * mode.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class PositiveButtonListener implements View.OnClickListener {
	PositiveButtonListener(final SelectGroupActivity groupActivity) {
		this.activity = groupActivity;
	}

	final SelectGroupActivity activity;

	@Override
	public final void onClick(final View v) {
		AppLog.logGesture("mButtonToolbar PositiveButton Clicked", //$NON-NLS-1$
				SelectGroupActivity.class);
		SelectGroupActivity.confirmSelection(this.activity);
	}
}
