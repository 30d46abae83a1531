/*
 * Turns pager page changes into picture keys. onPageSelected looks up the selected position in the
 * index-to-key BiMap and writes that key into pictureKey, which PictureViewerLoadTask reads to
 * choose the current picture.
 */
package com.melralin.ui.activities;


import android.support.v4.view.ViewPager;
import com.google.common.collect.BiMap;

final class PictureViewerPageListener
  extends ViewPager.SimpleOnPageChangeListener
{
  final ConversationPictureViewerActivity activity;

  PictureViewerPageListener(ConversationPictureViewerActivity paramConversationPictureViewerActivity)
  {
    super();
    activity = paramConversationPictureViewerActivity;
  }
  
  @Override
  public final void onPageSelected(int paramInt)
  {
    BiMap localImageList = (BiMap)activity.pictureKeyObservable.getValue();
    // Position 0 selects the key stored under Integer 0. A position absent from the map writes
    // null.
    activity.pictureKey.setValue((String) localImageList.get(Integer.valueOf(paramInt)));
  }
}
