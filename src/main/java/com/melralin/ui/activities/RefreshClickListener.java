/*
 * Click listener that only closes the post screen's input panel.
 */
package com.melralin.ui.activities;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;

  RefreshClickListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final void onClick(View view) {
    postActivity.inputPanel.closePanel();
  }
}
