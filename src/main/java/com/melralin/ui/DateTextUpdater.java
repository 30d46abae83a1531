/*
 * Refreshes the picker's text view from its current date, showing an empty string when no date is
 * set, then invalidates the view so it redraws.
 */
package com.melralin.ui;

final class DateTextUpdater implements Runnable {
  final DateTimePickerView picker;

  DateTextUpdater(DateTimePickerView dateTimeText) {
    this.picker = dateTimeText;
  }

  @Override
  public final void run() {
    if (picker.date != null) {
      picker.dateTextView.setText(picker.getDateTimeText(picker.date));
    } else {
      picker.dateTextView.setText("");
    }

    picker.dateTextView.invalidate();
  }
}
