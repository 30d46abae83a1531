/*
 * Caches a list row's icon, folder name, file name, date and size views, so
 * FilePickerListAdapter.getView can rebind a recycled row through the view's tag.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class FilePickerListViewHolder
{
    final FilePickerListAdapter adapter;
    ImageView icon;
    TextView folderName;
    TextView fileName;
    TextView date;
    TextView size;

    FilePickerListViewHolder(FilePickerListAdapter filepickerlistadapter)
    {
        adapter = filepickerlistadapter;
    }
}
