/*
 * Forwards a tap on a sticker image to the holder's selection callback, after logging a warning.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;

/**
 * OnClickListener for stickers in Sticker message.
 */
final class StickerClickListener implements View.OnClickListener {

    final StickerMessageHolder holder;

    /**
     * @param holder Sticker message holder.
     */
    StickerClickListener(final StickerMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {

        AppLog.logWarning("Group Sticker Clicked", StickerMessageHolder.class);

        // The callback is fixed in the holder's constructor and may be null, in which case the tap
        // is only logged.
        if (holder.callback != null) {
            holder.callback.onStickerSelected(holder);
        }
    }
}
