/*
 * On Add, trims the typed text and submits it to the activity together with a busy flag taken from
 * the dialog's checkbox.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class NewStatusDialogListener implements android.content.DialogInterface.OnClickListener {
	final NewStatusClickListener listener;
	final InputDialogFragment dialog;

	NewStatusDialogListener(NewStatusClickListener listener, InputDialogFragment dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.logGesture("RightButton Clicked", UpdateStatusActivity.class);
		String input = this.dialog.getInputText().trim();
		// Busy is true only when the checkbox exists, is not GONE and is checked. A missing or
		// GONE box always gives false; for example, a checked but GONE box still submits false.
		boolean busy = this.dialog.checkBox != null? this.dialog.checkBox.getVisibility() == View.GONE ? false : this.dialog.checkBox.isChecked() : false;
		listener.activity.submitStatus(input, busy);
	}
}
