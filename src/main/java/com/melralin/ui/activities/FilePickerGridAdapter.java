/*
 * Grid layout for the file picker. It reuses the file list, sorting and countChildren of
 * FilePickerListAdapter and overrides only getView. A cell is inflated once, with a
 * FilePickerGridViewHolder stored as its tag, and its height is forced to
 * FilePickerActivity.gridItemHeight. After that the cell is recycled and only rebound. Folders
 * show a folder icon and a child count. Other files show either a thumbnail from gridImageLoader,
 * when FileUtils.isImage accepts the path, or a type icon, plus the date and the size.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.FileUtils;

import java.io.File;

/**
 * Adapter for file picker in grid layout. Used by FilePickerActivity.
 */
final class FilePickerGridAdapter extends FilePickerListAdapter
{
    final FilePickerActivity activity;

    public FilePickerGridAdapter(FilePickerActivity filepickeractivity, Context context)
    {
        super(context);
        activity = filepickeractivity;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        File file = (File)getItem(i);
        FilePickerGridViewHolder filepickergridviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_file_picker_grid, viewgroup, false);
            // The holder keeps the cell's views, so a recycled cell is rebound from getTag without
            // another findViewById.
            filepickergridviewholder = new FilePickerGridViewHolder(this);
            filepickergridviewholder.icon = (ImageView)view.findViewById(R.id.icon);
            filepickergridviewholder.name = (TextView)view.findViewById(R.id.name);
            filepickergridviewholder.details = (TextView)view.findViewById(R.id.details);
            view.setTag(filepickergridviewholder);
            ((AbsListView.LayoutParams)view.getLayoutParams()).height = FilePickerActivity.gridItemHeight;
        } else
        {
            filepickergridviewholder = (FilePickerGridViewHolder)view.getTag();
        }

        filepickergridviewholder.name.setText(file.getName());
        if(file.isDirectory())
        {
            filepickergridviewholder.icon.setImageResource(R.drawable.file_picker_grid_folder);
            // countChildren gives 0 when the folder can't be listed, so an unreadable folder shows
            // the zero-count plural.
            int j = countChildren(file);
            filepickergridviewholder.details.setText(context.getResources().getQuantityString(R.plurals.file_picker_items, j, new Object[] {
                Integer.valueOf(j)
            }));
        } else
        {
            if(FileUtils.isImage(file.getPath()))
                FilePickerActivity.gridImageLoader.loadImage(file.getPath(), filepickergridviewholder.icon);
            else
                filepickergridviewholder.icon.setImageResource(FileUtils.getFileIconResId(file.getPath()));
            // Details read as "date, size". The date uses the same flag value as the list adapter,
            // so both layouts format dates the same way. Here the activity is the context for the
            // date and the adapter's context is used for the size.
            filepickergridviewholder.details.setText((new StringBuilder()).append(DateUtilsCompat.formatDateWithFlags(activity, file.lastModified(), 65556)).append(", ").append(FileUtils.formatFileSize(context, file.length())).toString());
        }

        return view;
    }
}
