/*
 * Receives the holder of a tapped sticker from StickerClickListener.
 */
package com.melralin.ui.messages;

public interface StickerSelectionCallback {
    void onStickerSelected(StickerMessageHolder stickerMessageHolder);
}
