/*
 * Shows a sticker pack's thumbnail in a popup over the pager while a preview runs, and hides it
 * when the preview ends. The popup and its ImageView are created once, stored on the pager and
 * reused, and Universal Image Loader fills the image.
 */
package com.melralin.ui;

import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.StickerPack;
import com.nostra13.universalimageloader.core.ImageLoader;

final class StickerPreviewController implements StickerPreviewListener {
    /**
     * size is the popup height and the width is twice that, so size 120 gives a 240×120 popup.
     * offset is the popup's distance up from the bottom.
     */
    StickerPreviewController(final EmoticonStickerPager emoticonStickerPager, final int size, final int offset) {
        this.pager = emoticonStickerPager;
        this.previewSize = size;
        this.bottomOffset = offset;
    }

    final EmoticonStickerPager pager;
    final int bottomOffset;
    final int previewSize;

    @Override
    public final void onPreviewStart(final StickerPack stickerPack) {
        final Uri uri = Uri.parse(stickerPack.thumbnailUrl);
        // Both views are rebuilt if either one is missing, so the pair stays consistent. Clicking
        // the image ends the preview.
        if (this.pager.previewPopup == null || this.pager.previewImage == null) {
            this.pager.previewImage = new ImageView(this.pager.getContext());
            this.pager.previewImage.setLayoutParams(new LinearLayout.LayoutParams(this.previewSize * 2, this.previewSize));
            this.pager.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.pager.previewImage.setOnClickListener(new PreviewCloseClickListener(this));
            this.pager.previewPopup = new PopupWindow(this.pager.previewImage, this.previewSize * 2, this.previewSize);
            this.pager.previewPopup.setAnimationStyle(R.style.StickerPreviewAnimation);
        }

        ImageLoader.getInstance().displayImage(uri.toString(), this.pager.previewImage, Alaskaki.defaultImageOptions);
        // The popup is placed at bottom-center of the pager's window, raised by bottomOffset
        // pixels.
        this.pager.previewPopup.showAtLocation(this.pager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, this.bottomOffset);
    }

    @Override
    public final void onPreviewEnd() {
        // Must follow onPreviewStart, which creates the popup and image. Clearing the drawable
        // drops the shown thumbnail.
        this.pager.previewPopup.dismiss();
        this.pager.previewImage.setImageDrawable(null);
    }
}
