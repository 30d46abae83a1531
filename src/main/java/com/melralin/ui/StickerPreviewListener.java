package com.melralin.ui;

import com.melralin.model.StickerPack;

/**
 * A callback interface for handling StickerPicker related events.
 */
public interface StickerPreviewListener {

    /**
     * Handles the sticker preview start event, called when the user long clicks a
     * particular sticker.
     *
     * @param sticker          The long clicked sticker.
     */
    void onPreviewStart(StickerPack sticker);

    /**
     * Handles the sticker preview end event, called when the touch of the preview is
     * lifted or cancelled.
     */
    void onPreviewEnd();
}
