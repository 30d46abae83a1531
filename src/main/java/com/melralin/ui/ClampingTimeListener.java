/*
 * Keeps the dialog's time picker inside the hours and minutes of its minDate and maxDate, which
 * are read in local time.
 */
package com.melralin.ui;

import android.widget.TimePicker;

final class ClampingTimeListener implements TimePicker.OnTimeChangedListener {
  final DateTimeDialog dialog;

  ClampingTimeListener(DateTimeDialog dateTimeDialog) {
    this.dialog = dateTimeDialog;
  }

  @Override
  public final void onTimeChanged(final TimePicker view, final int hour, final int minute) {
    // The no-op listener is swapped in so the picker updates made here do not call back into this
    // method. The clamping listener is restored at the end.
    view.setOnTimeChangedListener(dialog.emptyTimeListener);
    int updatedHour = hour;
    int updatedMinute = minute;
    if (dialog.maxDate != null) {
      if (updatedHour > dialog.maxDate.getHours()) {
        updatedHour = dialog.maxDate.getHours();
        view.setCurrentHour(updatedHour);
      }

      // Example: maxDate 14:30 and a pick of 16:45 set the hour to 14; then 45 > 30 sets the
      // minute to 30.
      if (updatedHour >= dialog.maxDate.getHours() && updatedMinute > dialog.maxDate.getMinutes()) {
        updatedMinute = dialog.maxDate.getMinutes();
      }
    }

    if (dialog.minDate != null) {
      if (updatedHour < dialog.minDate.getHours()) {
        view.setCurrentHour(dialog.minDate.getHours());
      }

      if (updatedHour <= dialog.minDate.getHours() && updatedMinute < dialog.minDate.getMinutes()) {
        updatedMinute = dialog.minDate.getMinutes();
      }
    }

    // The minute is written back only when clamping changed it.
    if (updatedMinute != minute) {
      view.setCurrentMinute(updatedMinute);
    }

    view.setOnTimeChangedListener(dialog.timeChangedListener);
  }
}
