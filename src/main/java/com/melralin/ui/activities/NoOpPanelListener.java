package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

// Panel listener that only reacts to the send action.
final class NoOpPanelListener implements PanelActionListener {
  final ViewChannelPostActivity postActivity;

  /**
   * Every callback is empty or returns null or false, except onSend.
   */
  NoOpPanelListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final void onExpand(){}
  @Override
  public final void onShow(){}
  @Override
  public final void onSend(){ ViewChannelPostActivity.postComment(postActivity);}
  @Override
  public final ListEntry getPrimaryEntry(){return null;}
  @Override
  public final ListEntry getSecondaryEntry(){return null;}
  @Override
  public final void onHide(){}
  @Override
  public final void onReset(){}
  @Override
  public final BrirotoQuickShareView getBrirotoView(){return null;}
  @Override
  public final void onCollapse(){}
  /**
   * Always reports the panel as collapsed.
   */
  @Override
  public final boolean isExpanded(){return false;}
}
