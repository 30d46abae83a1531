/*
 * Item click handler for the picker's file list: a directory is opened, and anything else is
 * selected as the chosen file path.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

	FileItemClickListener(final FilePickerActivity activity) {
		activity_ = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The adapter item at the clicked position is cast to File, so the adapter must hold File
		// items.
		final File file = (File) activity_.fileList.getAdapter().getItem(position);

		final String filePath = file.getPath();
		if (file.isDirectory()) {
			activity_.openDirectory(filePath);
		} else {
			activity_.selectFile(filePath);
		}
	}

	final FilePickerActivity activity_;
}
