/*
 * Handles the panel's location action by checking, or requesting, fine-location permission before
 * switching the lower area.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.View;

import com.melralin.R;
import com.melralin.util.PermissionUtils;

/**
 * Location action; opens the Briroto panel only with location permission.
 */
final class LocationClickListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  LocationClickListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View v) {
    // When the call returns false, the lower panel stays as it is. The context must be an Activity
    // for the cast.
    if (PermissionUtils.checkOrRequestPermission((Activity) panel.getContext(), "android.permission.ACCESS_FINE_LOCATION", 31, R.string.rationale_access_location)) {
      panel.setLowerPanel(LowerPanelMode.Briroto);
    }
  }
}
