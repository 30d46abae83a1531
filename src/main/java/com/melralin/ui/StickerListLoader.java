/*
 * Reloads the picker's stickers whenever the monitor evaluates. It queries the store for the
 * stickers of the picker's pack, keeps the ones that are not hidden, sorts them with
 * StickerComparator and redraws the grid.
 */
package com.melralin.ui;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ObjectStore;
import com.melralin.model.StickerPack;
import com.melralin.model.StickerPackFilter;

import java.util.Collections;
import java.util.List;

final class StickerListLoader extends ObservableMonitor {
    final StickerPickerView picker;

    StickerListLoader(final StickerPickerView picker) {
        super((byte) 0);
        this.picker = picker;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final StickerPackFilter filter = new StickerPackFilter();
        // picker.stickerPack must already be set when evaluate runs, because its id is the only
        // filter applied.
        filter.internalStickerPackId = Optional.of(picker.stickerPack.id);
        final ObservableListValue imageList = ((ObjectStore) Alaskaki.getAdsModel()).getStickers
                (filter);
        // The stickers are copied only when isPending() returns false; otherwise the picker's list
        // is left unchanged.
        if (!imageList.isPending()) {
            final List<StickerPack> stickers = (List<StickerPack>) imageList.get2();
            // The list is cleared and refilled in place because the grid adapter reads
            // picker.stickers directly; the notifyDataSetChanged that follows makes the grid show
            // the new contents.
            picker.stickers.clear();
            for (StickerPack sticker : stickers) {
                if (!sticker.hidden) {
                    picker.stickers.add(sticker);
                }
            }
            Collections.sort(picker.stickers, new StickerComparator(this));
            picker.adapter.notifyDataSetChanged();
        }
    }

}
