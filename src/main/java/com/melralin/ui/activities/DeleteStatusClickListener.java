/*
 * Asks for confirmation before a status is deleted. The click builds a dialog with a delete title
 * and info line plus Cancel and Delete buttons. Only the positive button's
 * DeleteStatusDialogListener goes on to delete.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

final class DeleteStatusClickListener implements View.OnClickListener {
	final StatusListAdapter adapter;

	DeleteStatusClickListener(StatusListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
		dialog.setTitleRes(R.string.profile_status_delete).setFirstLineRes(
				R.string.profile_status_delete_info).setNegativeButtonRes(
				R.string.cancel).setPositiveButtonRes(R.string.delete).positiveListener = new DeleteStatusDialogListener(this);
		dialog.showDialog(adapter.activity);
	}
}
