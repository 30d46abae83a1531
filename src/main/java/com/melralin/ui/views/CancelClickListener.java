/*
 * Forwards a click on the picker's cancel button to the owning EphemeralPicker's onCancel, which
 * each concrete picker implements.
 */
package com.melralin.ui.views;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    CancelClickListener(final EphemeralPicker picker) {
      this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
      this.picker.onCancel();
    }

    final EphemeralPicker picker;
}
