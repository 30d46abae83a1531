/*
 * Positive-button handler for a folder-name input dialog. It creates the typed name as a
 * subdirectory of the picker's currentPath, dismisses the dialog and reloads the listing; with no
 * current path it shows a short toast instead.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.melralin.R;
import com.melralin.ui.dateofbirth.InputDialogFragment;
import com.melralin.util.CommonUtils;

import java.io.File;

final class CreateFolderClickListener implements DialogInterface.OnClickListener {

	CreateFolderClickListener(final FilePickerActivity activity, final InputDialogFragment dialog) {
		activity_ = activity;
		dialog_ = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		if (!TextUtils.isEmpty(activity_.currentPath)) {
			// The boolean returned by mkdir is not checked, so the listing is reloaded whether or
			// not a folder was made.
			new File(activity_.currentPath + File.separator + dialog_.getInputText()).mkdir();
			dialogInterface.dismiss();
			// Refresh the listing
			activity_.reloadFiles();
		} else {
			CommonUtils.showToastWithDuration(activity_.getApplicationContext(), activity_.getResources().getString(R.string.filetransfer_abort_filenotfound), Toast.LENGTH_SHORT);
			dialogInterface.dismiss();
		}
	}

	final FilePickerActivity activity_;
	final InputDialogFragment dialog_;
}
