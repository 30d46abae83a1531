/*
 * Switches the panel's lower area back to the keyboard when a touch starts on the view.
 */
package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
  final EmoticonInputPanel panel;

  PanelTouchListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      panel.setLowerPanel(LowerPanelMode.Keyboard);
    }
    // Returning false leaves the touch to the view's normal handling.
    return false;
  }
}
