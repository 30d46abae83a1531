/*
 * Wraps a StickerPickerListener so that each sticker click records the pack's internal id as last
 * used before the click is passed on.
 */
package com.melralin.ui;

import com.melralin.model.StickerPack;

final class LastUsedStickerPickerListener implements StickerPickerListener {
    LastUsedStickerPickerListener(final EmoticonStickerPager emoticonStickerPager, final StickerPickerListener wrapped) {
        this.pager = emoticonStickerPager;
        this.listener = wrapped;
    }

    final EmoticonStickerPager pager;
    final StickerPickerListener listener;

    @Override
    public final void onStickerClicked(final StickerPack stickerPack, final int displayIndex) {
        // With no wrapped listener, the click is dropped and nothing is stored. apply() writes the
        // preference asynchronously.
        if (this.listener != null) {
            this.pager.preferences.prefs.edit().putString("last_used_sticker_pack_id", stickerPack.internalStickerPackId)
                .apply();
            this.listener.onStickerClicked(stickerPack, displayIndex);
        }    }
}
