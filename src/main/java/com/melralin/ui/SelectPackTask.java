/*
 * Condition that moves the picker's pager to the pack whose externalId equals packId. When it
 * finds the pack it smoothly scrolls there, clears the adapter's pendingSelect and reports done.
 * It returns false while no such pack is listed.
 */
package com.melralin.ui;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
final class SelectPackTask extends ConditionMonitor {
  final StickerPreviewPagerAdapter adapter;
  final String packId;

  SelectPackTask(StickerPreviewPagerAdapter adapter, String packId) {
    super();

    this.adapter = adapter;
    this.packId = packId;
  }

  @Override
  protected final boolean checkDone() throws ObservableException {
    boolean found = false;
    int index = 0;

    for(StickerPreviewPagerAdapter adapter=this.adapter;index < adapter.picker.stickerPacks.size();++index) {
      if(adapter.picker.stickerPacks.get(index).externalId.equals(this.packId)) {
        // The index in stickerPacks is used directly as the pager page.
        adapter.picker.viewPager.setCurrentItem(index, true);
        adapter.pendingSelect = null;
        found=true;
        break;
      }
    }

    return found;
  }
}
