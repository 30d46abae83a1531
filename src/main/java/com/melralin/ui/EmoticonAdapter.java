/*
 * Grid adapter that shows one emoticon image per position. Both the count and each item are read
 * through the picker's codeToIndex list, so position p stands for
 * emoticons.get(codeToIndex.get(p)). getView builds or reuses a FrameLayout holding one centered
 * ImageView, asks EmoticonManager for a drawable at the emoticon size, and labels the image with
 * the entry's name.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melralin.R;
import com.melralin.util.emoticon.EmoticonCategory;
import com.melralin.util.emoticon.EmoticonEntry;
import com.melralin.util.emoticon.EmoticonManager;

final class EmoticonAdapter extends BaseAdapter {
    private EmoticonAdapter(final EmoticonPicker picker) { this.picker = picker;}

    /**
     * Package-visible constructor; the byte argument is ignored and only selects this overload.
     */
    EmoticonAdapter(final EmoticonPicker picker, final byte ignored) {
        this(picker);
    }

    final EmoticonPicker picker;

    @Override
    public final int getCount() {
        // The count follows codeToIndex rather than emoticons, so only entries listed there appear
        // in the grid.
        return picker.codeToIndex.size();
    }

    @Override
    public final Object getItem(final int position) {
        return picker.emoticons.get(picker.codeToIndex.get(position));
    }

    @Override
    public final long getItemId(final int position) {
        // Every item reports id 0, so item ids cannot tell entries apart.
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final int paddingPx = picker.getResources()
            .getDimensionPixelSize(R.dimen.emoticon_picker_emoticon_size);

        // This and paddingPx read the same emoticon_picker_emoticon_size dimension, so the
        // ImageView's width and height are equal.
        final int emoticonSizePx = picker.getResources()
            .getDimensionPixelSize(R.dimen.emoticon_picker_emoticon_size);

        FrameLayout layout;
        ImageView emoticonIcon;

        // A new cell is built only when there is no view to recycle. A recycled view is expected
        // to be a FrameLayout built here, with the image as child 0.
        if (convertView == null) {
            final Context context = parent.getContext();
            layout = new FrameLayout(context);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            emoticonIcon = new ImageView(picker.getContext());
            emoticonIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paddingPx, emoticonSizePx);
            params.gravity = Gravity.CENTER;
            emoticonIcon.setLayoutParams(params);
            emoticonIcon.setId(R.id.emoticon_image);

            layout.addView(emoticonIcon);
        } else {
            // These casts hold only because convertView comes from this adapter's own branch
            // above.
            layout = (FrameLayout) convertView;
            emoticonIcon = (ImageView) layout.getChildAt(0);
        }

        // The codeToIndex value is handed to EmoticonManager as the drawable identifier, together
        // with the pixel size and the EMOTICONS category.
        final int resId = picker.codeToIndex.get(position);
        final Drawable drawable = EmoticonManager.getInstance(picker.getContext())
            .getDrawable(resId, emoticonSizePx, EmoticonCategory.EMOTICONS);

        emoticonIcon.setImageDrawable(drawable);

        final EmoticonEntry emoticonInfo = picker.emoticons.get(picker.codeToIndex.get(position));
        // Tag and content description both carry the entry name, which gives accessibility
        // services a label for the image.
        emoticonIcon.setTag(emoticonInfo.name);
        emoticonIcon.setContentDescription(emoticonInfo.name);

        return layout;
    }
}
