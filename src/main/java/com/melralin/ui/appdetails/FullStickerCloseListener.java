/*
 * Close-button handler for the full-size sticker preview: logs the click and asks the fragment to
 * close the preview.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class FullStickerCloseListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    FullStickerCloseListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Logged under the StickerDetailFragment class, as every listener in this package does.
        AppLog.logWarning("Full sticker close", StickerDetailFragment.class);
        StickerDetailFragment.closeStickerPreview(fragment);
    }
}
