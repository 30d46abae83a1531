/*
 * Holds one fetched page of sticker packs plus the listing's two content timestamps, each 0 when
 * the response omits it.
 */
package com.melralin.o.network;

import com.melralin.o.model.StickerPack;

import java.util.List;

public final class GoodsResult {
    public List<StickerPack> items;
    public long updatedContentTs;
    public long newContentTs;
}
