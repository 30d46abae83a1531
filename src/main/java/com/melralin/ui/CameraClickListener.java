/*
 * Handles the panel's camera action. Without a camera on the device it shows a snackbar; otherwise
 * it closes the lower panel and then tells the action listener, if one is set.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.View;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class CameraClickListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  CameraClickListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View view) {
    // The panel's context is cast to Activity for the snackbar, so the panel must sit in an
    // Activity.
    if (!CommonUtils.hasCameraFeature(panel.getContext())) {
      CommonUtils.showSnackbarNow(((Activity) panel.getContext()), panel.getResources().getString(R.string.msg_no_camera_detected), -1);
    } else {
      panel.closeLowerPanel();
      if (panel.actionClickedListener != null) {
        panel.actionClickedListener.onCameraClicked();
      }
    }
  }
}
