/*
 * Image loader callback for the sticker background. On success the fragment applies the background
 * and then adds the sticker thumbnails, so this listener adds thumbnails only after a completed
 * load. On failure it only logs the URI, and no thumbnails are added here.
 */
package com.melralin.ui.appdetails;

import android.graphics.Bitmap;
import android.view.View;

import com.melralin.AppLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadListener extends SimpleImageLoadingListener
{
    final StickerDetailFragment fragment;

    ImageLoadListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        AppLog.logError("Failed to load sticker background: " + imageUri, new Object[0]);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        fragment.applyBackground();
        fragment.addStickerThumbnails();
    }

}
