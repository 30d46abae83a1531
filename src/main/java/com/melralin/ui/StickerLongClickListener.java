/*
 * Starts a sticker preview on long press and installs a PreviewTouchListener on the grid, which
 * ends the preview when the touch is lifted or cancelled.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.model.StickerPack;

final class StickerLongClickListener implements AdapterView.OnItemLongClickListener {
    final StickerPickerView picker;
    final StickerPreviewListener previewListener;

    StickerLongClickListener(final StickerPickerView picker, final StickerPreviewListener previewListener) {
        this.picker = picker;
        this.previewListener = previewListener;
    }

    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        final StickerPack sticker = picker.adapter.getStickerAt(i);
        previewListener.onPreviewStart(sticker);
        picker.grid.setOnTouchListener(new PreviewTouchListener(this));
        // Returning true consumes the long click, so no item click fires for the same press.
        return true;
    }

}
