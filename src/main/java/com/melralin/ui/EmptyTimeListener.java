/*
 * A time listener that does nothing. It is swapped in so the clamping listener's own picker
 * updates do not trigger the clamping listener again.
 */
package com.melralin.ui;

import android.widget.TimePicker;

final class EmptyTimeListener implements TimePicker.OnTimeChangedListener {
  final DateTimeDialog dialog;

  EmptyTimeListener(DateTimeDialog dateTimeDialog) {
    this.dialog = dateTimeDialog;
  }

  @Override
  public final void onTimeChanged(TimePicker view, int hour, int minute) {
  }
}
