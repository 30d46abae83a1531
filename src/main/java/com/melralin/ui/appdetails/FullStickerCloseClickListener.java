/*
 * Closes the full-size sticker preview when the preview itself is tapped, logging the tap first.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

/**
 * Same closeStickerPreview action as FullStickerCloseListener, with its own log message.
 */
final class FullStickerCloseClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    FullStickerCloseClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Full sticker clicked=close", StickerDetailFragment.class);
        // closeStickerPreview is static and takes the fragment as its argument, so this listener
        // needs no other state; the log above is at warning level and tagged with the fragment
        // class.
        StickerDetailFragment.closeStickerPreview(fragment);
    }
}
