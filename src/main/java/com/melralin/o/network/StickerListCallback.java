/*
 * Receives one page of sticker list results. StickerListTask and StickerListResponseHandler pass
 * an empty list rather than null on every failure path.
 */
package com.melralin.o.network;

import com.melralin.o.model.SplatItem;

import java.util.List;

public interface StickerListCallback {
    void onListReceived(List<SplatItem> list);
}
