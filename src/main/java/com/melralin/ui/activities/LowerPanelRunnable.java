/*
 * Runnable that switches the post screen's input panel to the given lower panel mode, and does
 * nothing when the activity has no input panel.
 */
package com.melralin.ui.activities;

import com.melralin.ui.LowerPanelMode;

final class LowerPanelRunnable implements Runnable {
  final ViewChannelPostActivity postActivity;
  final LowerPanelMode lowerPanel;

  LowerPanelRunnable(ViewChannelPostActivity activity, LowerPanelMode lowerPanelMode) {
    postActivity = activity;
    lowerPanel = lowerPanelMode;
  }
  @Override
  public final void run() {
    if (postActivity.inputPanel != null) {
      postActivity.inputPanel.setLowerPanel((lowerPanel));
    }
  }
}
