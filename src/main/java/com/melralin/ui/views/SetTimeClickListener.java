/*
 * Forwards a click on the picker's set-time button to EphemeralPicker.onConfirm, which each
 * concrete picker implements.
 */
package com.melralin.ui.views;

import android.view.View;

final class SetTimeClickListener implements View.OnClickListener
{
    SetTimeClickListener(final EphemeralPicker picker) {
      this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
      this.picker.onConfirm();
    }

    final EphemeralPicker picker;
}
