/*
 * Pager adapter with one StickerPickerView page for each pack in picker.stickerPacks. Every page
 * gets the picker's preview and picker listeners and starts its own loader. getItemPosition lets
 * the pager keep, move or drop existing pages after the pack list changes. pendingSelect holds a
 * ConditionMonitor, such as a SelectPackTask, which clears the field once its pack is found.
 */
package com.melralin.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ConditionMonitor;
import com.melralin.model.OwnedStickerPack;
import com.melralin.util.ObjectUtils;

final class StickerPreviewPagerAdapter extends PagerAdapter {
  ConditionMonitor pendingSelect;
  final EmoticonStickerPager picker;

  private StickerPreviewPagerAdapter(EmoticonStickerPager picker) {
    super();
    this.pendingSelect = null;
    this.picker = picker;
  }

  @Override
  public final int getItemPosition(Object object) {
    OwnedStickerPack pack=((StickerPickerView) object).getStickerPack();
    int position = this.picker.stickerPacks.indexOf(pack);
    // -2 is PagerAdapter.POSITION_NONE. It makes the pager remove pages whose pack has left the
    // list, while remaining pages move to their pack's new index.
    return position < 0?-2:position;
  }

  @Override
  public final int getCount() {
    return this.picker.stickerPacks.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    StickerPickerView pickerView = new StickerPickerView(this.picker.getContext());
    pickerView.setStickerPreviewListener(this.picker.previewListener);
    pickerView.setStickerPickerListener(this.picker.stickerPickerListener);
    // The pack is chosen through toPackIndex, but the view records the pager's raw position.
    pickerView.stickerPack = this.picker.stickerPacks.get(this.picker.toPackIndex(position));
    pickerView.position = position;
    pickerView.loader.start();
    // The new page is inserted at child index 0 of the container.
    container.addView(pickerView, 0);
    return pickerView;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // Each page object is its own view, so a view matches only an equal page object.
    return ObjectUtils.objectsEqual(view, object);
  }

  StickerPreviewPagerAdapter(EmoticonStickerPager picker, byte b0) {
    this(picker);
  }
}
