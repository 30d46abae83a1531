package com.melralin.ui.appdetails;

import android.graphics.Bitmap;

import com.melralin.AppLog;

/**
 * Listener for the sticker background image; only a successful load changes the screen.
 */
final class ImageLoadListener implements com.e.a.b.f.a_2
{
    final StickerDetailFragment fragment;

    ImageLoadListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a()
    {

    }

    @Override
    public final void a(String imageUri, com.e.a.b.a.b_2 failReason)
    {
        AppLog.logError("Failed to load sticker background: " + imageUri, new Object[0]);
    }

    @Override
    public final void a(String imageUri, Bitmap loadedImage)
    {
        // Thumbnails are added only after the background has loaded and been applied.
        fragment.applyBackground();
        fragment.addStickerThumbnails();
    }

}
