/*
 * Backs the file picker's list with an in-memory List<File> and draws each entry as a row.
 * replaceFiles swaps the content and sorts it in the default order. sortFiles sorts in place with
 * a FileComparator and then notifies observers, so every content change is sorted before the views
 * refresh. Rows are built through a FilePickerListViewHolder. FilePickerGridAdapter extends this
 * class and reuses the list, sorting, countChildren and containsFileName.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.FileUtils;
import com.melralin.util.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for file picker in list layout. Used by FilePickerActivity.
 */
public class FilePickerListAdapter extends BaseAdapter
{
    /**
     * Owned by the adapter. replaceFiles copies the caller's entries into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    protected final List<File> files = new ArrayList<File>();
    protected final Context context;

    public FilePickerListAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty. The new content is always sorted by
     * FileSortOrder.DEFAULT ascending, which drops any sort order chosen earlier.
     */
    public final void replaceFiles(List<File> list)
    {
        files.clear();
        if(list != null)
            files.addAll(list);
        sortFiles(FileSortOrder.DEFAULT, true);
    }

    /**
     * Sorts the shared list in place, then calls notifyDataSetChanged so attached list or grid
     * views redraw in the new order.
     */
    public final void sortFiles(int sortMode, boolean ascending)
    {
        Collections.sort(files, new FileComparator(this, sortMode, ascending));
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return files.size();
    }

    /**
     * position must lie between 0 and getCount() - 1; ArrayList.get throws
     * IndexOutOfBoundsException otherwise.
     */
    public Object getItem(int position)
    {
        return files.get(position);
    }

    /**
     * Every row reports id 0, so ids can't tell rows apart; callers must use the position or
     * getItem instead.
     */
    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        File file = (File)getItem(position);
        FilePickerListViewHolder filepickerlistviewholder;

        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_file_picker_list, viewgroup, false);
            filepickerlistviewholder = new FilePickerListViewHolder(this);
            filepickerlistviewholder.icon = (ImageView)view.findViewById(R.id.icon);
            filepickerlistviewholder.folderName = (TextView)view.findViewById(R.id.folder_name);
            filepickerlistviewholder.fileName = (TextView)view.findViewById(R.id.filename_input);
            filepickerlistviewholder.date = (TextView)view.findViewById(R.id.date);
            filepickerlistviewholder.size = (TextView)view.findViewById(R.id.size);
            view.setTag(filepickerlistviewholder);
        } else
        {
            filepickerlistviewholder = (FilePickerListViewHolder)view.getTag();
        }

        // A recycled view may still show an earlier row's name or date. Each branch below shows
        // only the fields it fills.
        filepickerlistviewholder.folderName.setVisibility(View.GONE);
        filepickerlistviewholder.fileName.setVisibility(View.GONE);
        filepickerlistviewholder.date.setVisibility(View.GONE);
        // A folder row shows its name and child count, using the size view for the count; the date
        // stays hidden.
        if(file.isDirectory())
        {
            filepickerlistviewholder.folderName.setVisibility(View.VISIBLE);
            filepickerlistviewholder.icon.setImageResource(R.drawable.file_picker_list_folder);
            filepickerlistviewholder.folderName.setText(file.getName());
            int i = countChildren(file);
            filepickerlistviewholder.size.setText(context.getResources().getQuantityString(R.plurals.file_picker_items, i, new Object[] {
                Integer.valueOf(i)
            }));
        } else
        {
            String imagePath = file.getPath();
            // With an empty path none of the file fields below are filled, so the name and date
            // stay hidden from the reset above.
            if(!TextUtils.isEmpty(imagePath))
            {
                // This check runs before isImage, so a TIFF path gets the generic picture icon and
                // never reaches the image loader.
                if(ImageUtil.isTiffFile(imagePath))
                {
                    filepickerlistviewholder.icon.setImageResource(R.drawable.filetype_pic);
                } else
                if(FileUtils.isImage(imagePath))
                {
                    // Thumbnails are requested at the file_picker_list_item_icon_size dimension.
                    // Without resources, the icon's current width and height are used instead, and
                    // these can be 0 before layout.
                    if(view.getContext() != null && view.getContext().getResources() != null)
                    {
                        int imageSize = (int)view.getContext().getResources().getDimension(R.dimen.file_picker_list_item_icon_size);
                        FilePickerActivity.listImageLoader.loadImage(file.getPath(), filepickerlistviewholder.icon, imageSize, imageSize);
                    } else
                    {
                        FilePickerActivity.listImageLoader.loadImage(file.getPath(), filepickerlistviewholder.icon, filepickerlistviewholder.icon.getWidth(), filepickerlistviewholder.icon.getHeight());
                    }
                } else
                {
                    filepickerlistviewholder.icon.setImageResource(FileUtils.getFileIconResId(file.getPath()));
                }

                filepickerlistviewholder.fileName.setVisibility(View.VISIBLE);
                filepickerlistviewholder.date.setVisibility(View.VISIBLE);
                filepickerlistviewholder.fileName.setText(file.getName());
                filepickerlistviewholder.date.setText(DateUtilsCompat.formatDateWithFlags(context, file.lastModified(), 65556));
                filepickerlistviewholder.size.setText(FileUtils.formatFileSize(context, file.length()));
            }
        }

        return view;
    }

    /**
     * File.list returns null when the path is not a directory or can't be read, and that case
     * counts as 0.
     */
    protected static int countChildren(File file)
    {
        String files[] = file.list();
        if(files != null)
            return files.length;
        else
            return 0;
    }

    /**
     * Linear scan over the current entries. Names are compared exactly, so case matters: "a.txt"
     * does not match "A.txt". TextUtils.equals also accepts a null name.
     */
    protected final boolean containsFileName(String name)
    {
        for(File file : files)
        {
            if(TextUtils.equals(file.getName(), name))
                return true;
        }
        return false;
    }
}
