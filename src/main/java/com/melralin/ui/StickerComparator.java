/*
 * Orders sticker packs by ascending displayOrder.
 */
package com.melralin.ui;

import com.melralin.model.StickerPack;
import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class StickerComparator implements Comparator {
    final StickerListLoader loader;

    StickerComparator(final StickerListLoader loader) {
        this.loader = loader;
    }

    public final int compare(final Object o1, final Object o2) {
        final StickerPack s1 = (StickerPack) o1;
        final StickerPack s2 = (StickerPack) o2;

        int compare = CommonUtils.signum(s1.displayOrder - s2.displayOrder);
        if (compare == 0) {
            // Comparing s2 with s1 reverses the natural order, so when display orders tie, the
            // pack with the larger externalId comes first.
            compare = s2.externalId.compareTo(s1.externalId);
        }
        return compare;
    }

}
