/*
 * Orders owned sticker packs in descending order. Packs with a higher displayOrder come first,
 * ties go to the later timeOwned, and remaining ties go to the externalId that sorts last.
 */
package com.melralin.ui;

import com.melralin.model.OwnedStickerPack;
import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class StickerPackComparator implements Comparator {
  final RefreshTabsTask tabsTask;

  StickerPackComparator(RefreshTabsTask tabsTask) {
    this.tabsTask = tabsTask;
  }

  @Override
  public final int compare(Object first, Object second) {
    OwnedStickerPack a=(OwnedStickerPack) first;
    OwnedStickerPack b=(OwnedStickerPack) second;
    // Subtracting a from b reverses the natural order. Example: a.displayOrder of 2 and
    // b.displayOrder of 5 give signum(3) = 1, so a sorts after b.
    int diff = CommonUtils.signum(b.displayOrder - a.displayOrder);
    if(diff == 0) {
      diff = CommonUtils.signum(b.timeOwned - a.timeOwned);
      if(diff == 0) {
        // Arguments are swapped here as well, so externalIds end in reverse lexical order.
        diff = b.externalId.compareTo(a.externalId);
      }
    }

    return diff;
  }
}
