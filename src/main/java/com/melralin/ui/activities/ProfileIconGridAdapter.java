/*
 * Grid adapter for the default profile icons, backed directly by the activity's avatarPaths array.
 * The count, items and ids all come from that array, and each cell decodes the image file at its
 * path into the cell's ImageView. IconFileSelectListener indexes the same array by position, so a
 * tap returns the path shown in that cell.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melralin.R;
import com.melralin.util.image.ImageUtil;

/**
 * Icon Grid {@link BaseAdapter} for {@link ProfileDefaultIconActivity}
 *
 */
public final class ProfileIconGridAdapter extends BaseAdapter {

    /**
     * The activity holding the icon paths
     */
    final ProfileDefaultIconActivity activity;
    private final Context     context;

    /**
     * Constructor
     * 
     * @param context
     */
    public ProfileIconGridAdapter(ProfileDefaultIconActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.avatarPaths.length;
    }

    @Override
    public Object getItem(final int position) {
        return activity.avatarPaths[position];
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so the third cell has id 2.
        return position;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup par) {

        LayoutInflater i = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled view is reused as is, and only a null one is inflated. It is inflated with no
        // parent, so the XML root's layout params are not applied.
        if (v == null) {
            v = i.inflate(R.layout.list_item_profile_icon,
                    null);
        }

        ImageView defaultIcon = (ImageView) v.findViewById(R.id.profile_icon);
        // The drawable is decoded from its file on every getView call, recycled cells included,
        // because nothing here caches it.
        defaultIcon
                .setImageDrawable(ImageUtil
                        .decodeDrawableFromFile(activity.avatarPaths[position]));

        return v;
    }
}
