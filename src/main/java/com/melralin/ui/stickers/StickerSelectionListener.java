/*
 * Receives a tapped sticker pack and the position it was bound at.
 */
package com.melralin.ui.stickers;

import com.melralin.o.model.StickerPack;

public interface StickerSelectionListener {
    void onStickerSelected(StickerPack stickerPack, int i);
}
