/*
 * Switches the owning input panel's lower area to the attachment mode when the attached view is
 * clicked.
 */
package com.melralin.ui;

import android.view.View;

final class AttachmentClickListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  AttachmentClickListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View view) {
    panel.setLowerPanel(LowerPanelMode.Attachment);
  }
}
