/*
 * Forwards grid item clicks to the picker's listener, along with the sticker at the clicked
 * position. If no listener is set, clicks are dropped without logging.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;

final class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final StickerPickerView picker;

    StickerItemClickListener(final StickerPickerView picker) {
        this.picker = picker;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (picker.listener != null) {
            AppLog.logInfo("Sticker Clicked", StickerPickerView.class);
            // The position indexes the picker's sticker list through its adapter.
            picker.listener.onStickerClicked(picker.adapter.getStickerAt(i), i);
        }
    }

}
