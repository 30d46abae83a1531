/*
 * On click, opens a DateTimeDialog for the picker with the picker's date bounds, then forwards the
 * click to the picker's own listener.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.AppLog;

final class DateTimeClickListener implements View.OnClickListener {
  final DateTimePickerView picker;

  DateTimeClickListener(DateTimePickerView dateTimeText2) {
    this.picker = dateTimeText2;
  }

  @Override
  public final void onClick(final View v) {
    if (!picker.dialogShowing) {
      AppLog.logGesture("dateTimePicker Clicked", DateTimePickerView.class);
      // dialogShowing blocks a second dialog until the dialog clears it. The bounds must be set
      // before show, because onCreate reads them.
      final DateTimeDialog p = new DateTimeDialog(picker, picker.getContext(), picker.getMode(), picker.getLabel());
      if (picker.minDate != null) {
        p.minDate = picker.minDate;
      }

      if (picker.maxDate != null) {
        p.maxDate = picker.maxDate;
      }

      p.show();
      picker.dialogShowing = true;
    }

    // The outer listener runs on every click, even while a dialog is already open.
    if (picker.clickListener != null) {
      picker.clickListener.onClick(picker);
    }
  }
}
