/*
 * Receives the bubble whose sticker was tapped, so its sticker id and context can be read.
 */
package com.melralin.ui.messages;

public interface StickerClickCallback {

    void onStickerClicked(StickerBubble stickerBubble);
}
