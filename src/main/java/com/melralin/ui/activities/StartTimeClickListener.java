package com.melralin.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

/**
 * A click listener that shows a dialog to pick the start time of the event.
 */
final class StartTimeClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    StartTimeClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The picker opens on the current start time and follows the device's 12- or 24-hour
        // setting.
        new TimePickerDialog(activity, activity.startTimeListener,
                activity.startCalendar.get(Calendar.HOUR_OF_DAY), activity.startCalendar
                        .get(Calendar.MINUTE), DateFormat
                        .is24HourFormat(activity)).show();
    }
}
