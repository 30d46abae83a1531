/*
 * Opens a text dialog for editing one status row. The input is prefilled with the row's current
 * text and capped at 256 characters. Done hands the item and the dialog to
 * EditStatusDialogListener, which applies the change.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.model.StatusItem;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class EditStatusClickListener implements View.OnClickListener {
	final StatusListAdapter adapter;
	final StatusItem item;

	EditStatusClickListener(StatusListAdapter adapter, StatusItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		InputDialogFragment dialog = InputDialogFragment.newInputDialog();
		dialog.maxLength = 256;
		dialog.setSubtitleRes(R.string.widget_edit_status_message).setNegativeButtonRes(R.string.cancel).setPositiveButtonRes(
				R.string.done).positiveListener = new EditStatusDialogListener(this, dialog);
		dialog.setInitialText(item.status);
		dialog.showDialog(adapter.activity);
	}
}
