/*
 * Reacts to the timebomb button based on the panel's timebomb state. It toggles or starts the
 * timebomb picker when that is allowed, shows why it is disabled when it is not, and deselects the
 * button in any other state.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.View;

import com.melralin.R;
import com.melralin.model.AppFeature;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;

final class EphemeralButtonListener implements View.OnClickListener {
  final EmoticonInputPanel panel;

  EphemeralButtonListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final void onClick(final View v) {
    if (panel.timebombState.get() == TimebombState.NoValueSet
      || panel.timebombState.get() == TimebombState.ValueSet) {
      // A second tap while the timebomb panel is open goes back to the keyboard.
      if (panel.lowerPanelMode == LowerPanelMode.Timebomb) {
        panel.setLowerPanel(LowerPanelMode.Keyboard);
      } else {
        panel.lowerPanelController.start();
      }
    } else if (panel.timebombState.get() == TimebombState.OtherPartyUnSupported) {
      CommonUtils.showToastResource(R.string.ephemeral_picker_disabled);
    } else if (panel.timebombState.get() == TimebombState.EnterpriseDisabled) {
      // The context is cast to Activity for the entitlement error.
      ProtectionUtils.showEntitlementError((Activity) panel.getContext(), AppFeature.EPHEMERAL);
    } else {
      v.setSelected(false);
    }
  }
}
