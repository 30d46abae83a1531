/*
 * Action tagged LoadActionType.Loaded that carries a sticker pack list and two long values,
 * requestedAt and loadedAt. All three are stored exactly as given; the list reference is kept
 * rather than copied.
 */
package com.melralin.ui.actions;

import com.melralin.o.model.StickerPack;

import java.util.List;

public final class LoadedAction extends Analytics {
    public final List<StickerPack> stickerPacks;
    public final long requestedAt;
    public final long loadedAt;

    public LoadedAction(List<StickerPack> stickerPacks, long requestedAt, long loadedAt) {
        super(LoadActionType.Loaded, (byte) 0);
        this.stickerPacks = stickerPacks;
        this.requestedAt = requestedAt;
        this.loadedAt = loadedAt;
    }
}
