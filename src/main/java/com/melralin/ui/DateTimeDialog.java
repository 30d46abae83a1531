/*
 * Shows a date picker, a time picker or both in a top-anchored dialog. It seeds them from the
 * owning DateTimePickerView's date and writes the confirmed value back with setDate. The opener
 * sets minDate and maxDate before show, since onCreate applies them to the date picker and to the
 * time-clamping listener. The owner's dialogShowing flag is cleared on a button click or, through
 * DialogBackKeyListener, on back.
 */
package com.melralin.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melralin.AppLog;
import com.melralin.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final  class DateTimeDialog extends Dialog implements View.OnClickListener {

  private String title;
  private Button cancelButton, okButton;
  private TimePicker timePicker = null;
  private DatePicker datePicker = null;
  /**
   * 0 shows date and time, 1 date only and 2 time only; any other value acts like 0.
   */
  private int mode = 0;
  final DateTimePickerView picker;

  /**
   * emptyTimeListener is a no-op that ClampingTimeListener installs while it adjusts the picker;
   * timeChangedListener is the clamping listener itself.
   */
  final TimePicker.OnTimeChangedListener emptyTimeListener;
  final TimePicker.OnTimeChangedListener timeChangedListener;

  Date maxDate;
  Date minDate;

  public DateTimeDialog(final DateTimePickerView view, final Context context, final int mode_, final String label) {
    super(context);
    this.picker = view;
    this.timeChangedListener = new ClampingTimeListener(this);
    this.emptyTimeListener = new EmptyTimeListener(this);
    this.mode = mode_;
    if (label != null) {
      this.title = label;
    } else {
      // Without a label, the title falls back to a string resource.
      this.title = view.getResources().getString(R.string.group_events_eventdate);
    }
  }

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow();
    @SuppressWarnings("deprecation") final Drawable background = new ColorDrawable(Color.TRANSPARENT);
    this.getWindow().setGravity(Gravity.TOP);
    final WindowManager.LayoutParams params = this.getWindow().getAttributes();
    // Moves the dialog down from the top of the window by the action bar height.
    params.y = this.getContext().getResources().getDimensionPixelSize(R.dimen.actionbar_height);
    this.getWindow().setAttributes(params);
    this.setContentView(R.layout.dialog_datetime);

    this.timePicker = (TimePicker) this.findViewById(R.id.timePicker);
    this.datePicker = (DatePicker) this.findViewById(R.id.datePicker);
    this.cancelButton = (Button) this.findViewById(R.id.cancelButton);
    this.okButton = (Button) this.findViewById(R.id.okButton);

    if (maxDate != null) {
      datePicker.setMaxDate(maxDate.getTime());
    }

    if (minDate != null) {
      datePicker.setMinDate(minDate.getTime());
    }

    // Time clamping runs only when a bound exists; the date picker enforces the date part itself.
    if (maxDate != null || minDate != null) {
      timePicker.setOnTimeChangedListener(timeChangedListener);
    }

    timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
    ((TextView) findViewById(R.id.dialog_title)).setText(title);
    // @formatter:off
    switch (this.mode) {
      case 1:
        this.datePicker.setVisibility(View.VISIBLE);
        this.timePicker.setVisibility(View.GONE);
        break;

      case 2:
        this.datePicker.setVisibility(View.GONE);
        this.timePicker.setVisibility(View.VISIBLE);
        break;

      case 0:
      default:
        this.datePicker.setVisibility(View.VISIBLE);
        this.timePicker.setVisibility(View.VISIBLE);
        break;

    }
    // @formatter:on

    final Date date = picker.getDate();
    if (this.datePicker != null && this.timePicker != null) {
      final Calendar cal = Calendar.getInstance();
      if (1 == this.mode) {
        // Date-only mode reads the stored date in UTC, matching the UTC midnight written on OK, so
        // the shown day does not shift with the local zone.
        cal.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
      }

      // The picker's date must be non-null here, since Calendar.setTime fails on null.
      cal.setTime(date);
      final int year = cal.get(Calendar.YEAR);
      final int month = cal.get(Calendar.MONTH);
      final int day = cal.get(Calendar.DAY_OF_MONTH);
      final int hour = cal.get(Calendar.HOUR_OF_DAY);
      final int minute = cal.get(Calendar.MINUTE);

      this.datePicker.updateDate(year, month, day);
      this.timePicker.setCurrentHour(hour);
      this.timePicker.setCurrentMinute(minute);
    }

    this.cancelButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);

    // Outside touches and the default back handling cannot dismiss the dialog. Back goes through
    // DialogBackKeyListener, which also clears the owner's flag.
    this.setCancelable(false);
    this.setOnKeyListener(new DialogBackKeyListener(this));
  }

  @Override
  public final void onClick(final View view) {
    if (view.getId() == this.cancelButton.getId()) {
      AppLog.logGesture("Cancel Clicked", DateTimePickerView.class);
      this.cancel();
    } else if (view.getId() == this.okButton.getId()) {
      AppLog.logGesture("Ok Clicked", DateTimePickerView.class);
      final Calendar calendar = Calendar.getInstance();

      // @formatter:off
      switch (this.mode) {
        case 1:
          calendar.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
          // Date-only values are stored as midnight UTC of the picked day.
          calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), 0, 0, 0);
          break;

        case 2:
        case 0:
        default:
          // Time-only mode still takes the day from the hidden date picker, which was seeded with
          // the picker's current date.
          calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(),
                       this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute(), 0);
          break;

      }
      // @formatter:on

      picker.setDate(calendar.getTime());
      this.dismiss();
    }
    // Runs for every click, including cancel, so the owner can open a new dialog.
    picker.dialogShowing = false;
  }
}
