/*
 * On Done, trims the dialog's text and passes it with the row's item to the activity's
 * updateStatus. The text is read from the stored fragment, not from the DialogInterface argument,
 * which is why the constructor takes the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class EditStatusDialogListener implements android.content.DialogInterface.OnClickListener {
	final EditStatusClickListener listener;
	final InputDialogFragment dialog;

	EditStatusDialogListener(EditStatusClickListener listener, InputDialogFragment dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.logGesture("RightButton Clicked", SelectCategoryActivity.class);
		String input = this.dialog.getInputText().trim();
		listener.adapter.activity.updateStatus(listener.item, input);
	}
}
