/*
 * Supplies the picker's grid with one cell per entry in the picker's sticker list. Each cell is a
 * FrameLayout holding a centred ImageView that loads the sticker's icon URL. Counts and items read
 * the picker's live list, so changes to that list appear after notifyDataSetChanged.
 */
package com.melralin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.StickerPack;
import com.nostra13.universalimageloader.core.ImageLoader;

final class StickerGridAdapter extends BaseAdapter {
    final StickerPickerView picker;

    private StickerGridAdapter(final StickerPickerView picker) {
        this.picker = picker;
    }

    /**
     * The byte parameter only selects this overload, which delegates to the private constructor.
     */
    StickerGridAdapter(final StickerPickerView picker, final byte unused) {
        this(picker);
    }

    public final Object getItem(final int i) {
        return getStickerAt(i);
    }

    public final int getCount() {
        return picker.stickers.size();
    }

    public final StickerPack getStickerAt(final int i) {
        return picker.stickers.get(i);
    }

    public final long getItemId(final int i) {
        // The id is the sticker's hashCode rather than its position.
        return getStickerAt(i).hashCode();
    }

    public final View getView(final int i, final View v, final ViewGroup viewGroup) {
        final FrameLayout cell;
        final ImageView imageView;
        // A cell is built only when no recycled view is passed. A recycled view is expected to
        // have this same layout, with the image as child 0.
        if (v == null) {
            final Context context = viewGroup.getContext();
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            final int imageSize = picker.getResources().getDimensionPixelSize(R.dimen.sticker_picker_sticker_size);
            final int cellSize = picker.getResources().getDimensionPixelSize(R.dimen.sticker_picker_sticker_size);
            imageView = new ImageView(picker.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Width and height both come from sticker_picker_sticker_size, so the image area is
            // square, and CENTER_INSIDE shrinks a larger icon to fit without cropping.
            final FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(imageSize, cellSize);
            fp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(fp);
            cell.addView(imageView);
        } else {
            cell = (FrameLayout) v;
            imageView = (ImageView) cell.getChildAt(0);
        }
        final String imageUrl = getStickerAt(i).iconUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, Alaskaki.defaultImageOptions);
        } else {
            // Without a URL the drawable is cleared, so a recycled cell does not keep the previous
            // sticker's icon.
            imageView.setImageDrawable(null);
        }
        return cell;
    }

}
