/*
 * Turns a picked index into a display name from nameList_, then into a directory path from
 * pathMap_, and opens that directory in the picker.
 */
package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class FilePickerDirectoryListener implements com.melralin.ui.ItemPickListener {

	FilePickerDirectoryListener(final FilePickerActivity activity, final LinkedHashMap pathMap, final ArrayList nameList) {
		activity_ = activity;
		pathMap_ = pathMap;
		nameList_ = nameList;
	}

	@Override
	public void onItemPicked(final int which) {
		final String directory = (String) pathMap_.get(nameList_.get(which));
		// A name with no entry in the map gives null, and the pick is ignored.
		if (directory != null) {
			activity_.openDirectory(directory);
		}
	}

	final FilePickerActivity activity_;
	final LinkedHashMap pathMap_;
	final ArrayList nameList_;
}
