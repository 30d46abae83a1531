package com.melralin.ui.appdetails;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the pack's background image is in (or failed), the sticker grid is laid over it; a failed
 * background leaves the grid on the default background.
 */
final class BackgroundLoadListener extends SimpleImageLoadingListener {
    final StickerDetailFragment fragment;

    BackgroundLoadListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.addStickerThumbnails();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.noBackgroundImage = true;
        fragment.addStickerThumbnails();
    }
}
