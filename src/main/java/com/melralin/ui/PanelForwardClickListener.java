/*
 * Forwards a click, with the clicked view, to the panel's cart click listener when one is set.
 */
package com.melralin.ui;

import android.view.View;

final class PanelForwardClickListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  PanelForwardClickListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View v) {
    if (panel.cartClickListener != null) {
      panel.cartClickListener.onClick(v);
    }
  }
}
