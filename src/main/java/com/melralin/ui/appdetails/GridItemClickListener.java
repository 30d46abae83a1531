/*
 * Opens a larger preview when a sticker grid cell is tapped, and passes the image's link and the
 * sticker id to the fragment's promo tracking.
 */
package com.melralin.ui.appdetails;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.melralin.o.model.Image;
import com.melralin.o.model.Sticker;

import java.util.List;

final class GridItemClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;
    final Sticker item;

    GridItemClickListener(final StickerDetailFragment fragment, final Sticker item)
    {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Grid item clicked", StickerDetailFragment.class);

        Image fullsizeImage = null;
        final List<Image> previewImages = item.images;
        if(previewImages != null && !previewImages.isEmpty())
        {
            fullsizeImage = previewImages.get(0);
        }

        // Uses the first image's url when it is set; otherwise uses the thumbnail. For example, no
        // images at all, or an empty first url, both fall back to thumbnailUrl.
        String fullsizeUri = fullsizeImage != null && !TextUtils.isEmpty(fullsizeImage.url) ? fullsizeImage.url : item.thumbnailUrl;
        // The tapped cell's current drawable is passed as the placeholder; a cell that is not an
        // ImageView passes null.
        Drawable placeholderDrawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        fragment.showPreviewImage(fullsizeUri, placeholderDrawable);

        // Track Grid Image Clicked Link
        if(fullsizeImage != null)
        {
            // Runs whenever an image exists, even when its url was empty and the thumbnail was
            // shown instead.
            fragment.showPromo(fullsizeImage.link, item.id);
        }
    }
}
