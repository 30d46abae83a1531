/*
 * Fills StickerSettingsActivity's sticker list from the owned sticker packs once they have loaded,
 * sorts it with StickerOrderComparator and tells the adapter to redraw.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.OwnedStickerPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadStickersTask extends ObservableMonitor {
	final StickerSettingsActivity activity;
	LoadStickersTask(StickerSettingsActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected void evaluate() throws ObservableException {
		// Get all stickers
		ObservableListValue<OwnedStickerPack> stickerList = Alaskaki.getAdsModel().getOwnedStickerPacks();
		// While the packs are pending nothing changes. The copy keeps the sort off the
		// observable's own list, and the activity then holds the copy, which StickerDragCallback
		// reorders in place.
		if(!stickerList.isPending()){
			// Process sticker list
			List<OwnedStickerPack> stickers = new ArrayList<OwnedStickerPack>(stickerList.get());
			Collections.sort(stickers, new StickerOrderComparator(this));

			activity.stickers = stickers;
			activity.stickerAdapter.notifyDataSetChanged();
		}
	}
}
