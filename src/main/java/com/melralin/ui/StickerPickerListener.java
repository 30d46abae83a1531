package com.melralin.ui;

import com.melralin.model.StickerPack;

/**
 * A callback interface for handling StickerPicker related events.
 */
public interface StickerPickerListener {

    /**
     * Handles the sticker click event.
     *
     * @param sticker          The clicked sticker.
     * @param stickerIndex    The index of the clicked sticker.
     */
    void onStickerClicked(StickerPack sticker, int stickerIndex);

}
