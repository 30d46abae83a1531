package com.melralin.ui.activities;

import android.support.v4.view.dn;

import com.google.common.collect.BiMap;

final class PictureViewerPageListener
  extends dn
{
  final ConversationPictureViewerActivity activity;

  PictureViewerPageListener(ConversationPictureViewerActivity paramConversationPictureViewerActivity)
  {
    super();
    activity = paramConversationPictureViewerActivity;
  }
  
  /**
   * Looks up the picture key at this page index and makes it the current key.
   */
  @Override
  public final void b(int paramInt)
  {
    BiMap localImageList = (BiMap)activity.pictureKeyObservable.getValue();
    activity.pictureKey.setValue((String) localImageList.get(Integer.valueOf(paramInt)));
  }
}
