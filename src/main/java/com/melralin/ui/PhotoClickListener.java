/*
 * Closes the panel's lower area and then reports a photo action to the panel's action listener, if
 * one is set.
 */
package com.melralin.ui;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  PhotoClickListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View view) {
    panel.closeLowerPanel();
    if (panel.actionClickedListener != null) {
      panel.actionClickedListener.onPhotoClicked();
    }
  }
}
