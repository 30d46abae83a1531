/*
 * Observable task that rebuilds the picker's pack and tab lists whenever the owned sticker packs
 * are available. Packs are sorted with StickerPackComparator, and hidden packs are skipped. Store
 * entries from carouselLoader are appended unless the store is hidden, and one footer entry always
 * goes last. Afterwards both adapters are notified and, unless the emoticon button is selected,
 * the last used pack is selected again.
 */
package com.melralin.ui;

import com.melralin.model.OwnedStickerPackFilter;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.OwnedStickerPack;
import com.melralin.o.model.CarouselEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

final class RefreshTabsTask extends ObservableMonitor {
  private final CarouselEntry footerItem;
  final EmoticonStickerPager picker;

  RefreshTabsTask(EmoticonStickerPager picker) {
    super((byte) 0);

    // One footer instance is created for the task and appended again on every evaluate.
    this.footerItem = new CarouselEntry();
    this.picker = picker;
  }

  @Override
  protected final void evaluate() throws ObservableException {
    ObservableListValue stickerpacks = Alaskaki.getAdsModel().getStickerPacks(new OwnedStickerPackFilter());
    // While the packs are still pending, the previous lists and selection are left as they are.
    if(!stickerpacks.isPending()) {
      ArrayList packs = new ArrayList((Collection)stickerpacks.get());
      Collections.sort(packs, new StickerPackComparator(this));
      // Both lists are cleared together and filled in step. This keeps index i of carouselEntries
      // on the same owned pack as index i of stickerPacks, ahead of any store entries and the
      // footer.
      this.picker.stickerPacks.clear();
      this.picker.carouselEntries.clear();
      Iterator iterator = packs.iterator();

      while(iterator.hasNext()) {
        OwnedStickerPack p = (OwnedStickerPack)iterator.next();
        if(!p.hidden) {
          this.picker.stickerPacks.add(p);
          this.picker.carouselEntries.add(new CarouselEntry(p));
        }
      }

      // Set even when every pack is hidden or none are owned.
      this.picker.stickerLoadComplete = true;
      if(!Alaskaki.getAdsModel().isStoreHidden()) {
        this.picker.carouselEntries.addAll(this.picker.carouselLoader.getList());
      }

      this.picker.carouselEntries.add(this.footerItem);
      // With no visible owned packs, the emoticon picker is shown instead.
      if(this.picker.stickerPacks.isEmpty()) {
        this.picker.showEmoticonPicker();
      }

      this.picker.pageIndicatorAdapter.notifyDataSetChanged();
      this.picker.pagerAdapter.notifyDataSetChanged();
      if(!this.picker.emoticonButton.isSelected()) {
        int initialIndex = this.picker.getLastUsedStickerPackIndex();
        // A negative last-used index, for example -1, falls back to the first tab.
        if(initialIndex < 0) {
          initialIndex = 0;
        }

        // The pager gets the pack index mapped through toPackIndex, while the tab bar gets the raw
        // tab position.
        this.picker.setStickerPickerSelected(this.picker.toPackIndex(initialIndex));
        this.picker.setTabBarPosition(initialIndex);
      }
    }
  }
}
