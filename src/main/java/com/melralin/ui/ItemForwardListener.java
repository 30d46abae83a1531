/*
 * Passes sticker clicks from the sticker picker on to the panel's own sticker listener, and drops
 * them when none is set.
 */
package com.melralin.ui;

import com.melralin.model.StickerPack;

final class ItemForwardListener implements StickerPickerListener {
  final EmoticonInputPanel panel;

  ItemForwardListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onStickerClicked(final StickerPack sticker, final int position) {
    if (panel.stickerPickerListener != null) {
      panel.stickerPickerListener.onStickerClicked(sticker, position);
    }
  }
}
