/*
 * Holds one grid cell's icon, name and details views, so FilePickerGridAdapter.getView can refill
 * a recycled cell without looking the views up again.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class FilePickerGridViewHolder
{
    final FilePickerGridAdapter adapter;
    ImageView icon;
    TextView name;
    TextView details;

    FilePickerGridViewHolder(FilePickerGridAdapter filepickergridadapter)
    {
        adapter = filepickergridadapter;
    }
}
