/*
 * Handles the positive header button in save mode. A non-empty typed file name is joined to
 * currentPath and selected directly. If the listing already holds that name, an overwrite
 * confirmation is shown first. An empty name shows an error dialog.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

import java.io.File;

final class SaveButtonClickListener implements View.OnClickListener {

	SaveButtonClickListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public void onClick(final View v) {
		BbmLog.logGesture("headerActionBar Positive Button Clicked", FilePickerActivity.class);
		final String fileName = activity_.fileNameInput.getText().toString();
		if (!TextUtils.isEmpty(fileName)) {
			// Whether the file exists is checked against the adapter's current listing, not the
			// file system.
			final boolean fileExists = ((FilePickerListAdapter) activity_.fileList.getAdapter()).containsFileName(fileName);

			if (fileExists) {
				// If file with the same name already exists. Confirm that file should be overwritten
				final BaseInfoDialogFragment confirmOverwriteDialog = BaseInfoDialogFragment.newInstance(true);
				confirmOverwriteDialog
						.setTitleRes(R.string.file_picker_overwrite_dialog_title)
						.setFirstLineRes(R.string.file_picker_overwrite_dialog_text)
						.setNegativeButtonRes(R.string.cancel)
						.setPositiveButtonRes(R.string.ok)
						.positiveListener = new OverwriteConfirmListener(this, fileName);
				// If the file exists, it is selected only from OverwriteConfirmListener, when the
				// positive button is pressed.
				confirmOverwriteDialog.showDialog(activity_);
			} else {
				activity_.selectFile(activity_.currentPath + File.separator + fileName);
			}
		} else {
			// Popup a notification dialog and ask user to enter a valid file name. 
			final BaseInfoDialogFragment invalidFilenameDialog = BaseInfoDialogFragment.newInstance(false);
			final BaseInfoDialogFragment errorDialog = invalidFilenameDialog.setTitleRes(R.string.file_picker_save_error_dialog_title)
					.setFirstLineRes(R.string.file_picker_save_error_dialog_text);
			// The OK label goes on the negative button, with the positive button turned off.
			errorDialog.hasPositiveButton = false;
			errorDialog.setNegativeButtonRes(R.string.ok);
			invalidFilenameDialog.showDialog(activity_);
		}
	}

	final FilePickerActivity activity_;
}
