/*
 * Positive action of the overwrite dialog: selects currentPath joined with the stored file name,
 * then dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import java.io.File;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {

	OverwriteConfirmListener(final SaveButtonClickListener parent, final String fileName) {
		parent_ = parent;
		fileName_ = fileName;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The activity is reached through the parent save listener's field.
		parent_.activity_.selectFile(parent_.activity_.currentPath + File.separator + fileName_);
		dialog.dismiss();
	}

	final SaveButtonClickListener parent_;
	final String fileName_;
}
