/*
 * Handles the Delete button of the confirmation dialog. No item is passed along, so which status
 * is removed is decided by the activity's deleteSelectedStatus.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class DeleteStatusDialogListener implements android.content.DialogInterface.OnClickListener {
	final DeleteStatusClickListener listener;

	DeleteStatusDialogListener(DeleteStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.logGesture("RightButton Clicked", UpdateStatusActivity.class);
		listener.adapter.activity.deleteSelectedStatus();
	}
}
