/*
 * Orders sticker packs by descending displayOrder, then by descending timeOwned, then by name in
 * reverse order.
 */
package com.melralin.ui.activities;

import java.util.Comparator;

import com.melralin.model.OwnedStickerPack;
import com.melralin.util.CommonUtils;

final class StickerOrderComparator implements Comparator<OwnedStickerPack> {
	final LoadStickersTask sorter;
	StickerOrderComparator(LoadStickersTask sorter) {
		this.sorter = sorter;
	}

	@Override
	public int compare(OwnedStickerPack s1, OwnedStickerPack s2) {
		// Example: displayOrder 5 against 3 gives signum(3 - 5) = -1, so the pack with 5 sorts
		// first.
		int result = CommonUtils.signum(s2.displayOrder - s1.displayOrder);
		if (result == 0) {
			result = CommonUtils.signum(s2.timeOwned - s1.timeOwned);
			if (result == 0) {
				result = s2.name.compareTo(s1.name);
			}
		}
		return result;
	}
}
