/*
 * Opens a time picker for the event end, seeded with endCalendar's hour and minute; the chosen
 * time goes to the activity's endTimeListener.
 */
package com.melralin.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

/**
 * A click listener for the end time of the event.
 */
final class EndTimeClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    EndTimeClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Whether the picker shows a 12 or 24 hour clock follows the device setting read through
        // the activity.
        new TimePickerDialog(activity, activity.endTimeListener,
                activity.endCalendar.get(Calendar.HOUR_OF_DAY), activity.endCalendar
                        .get(Calendar.MINUTE), DateFormat
                        .is24HourFormat(activity)).show();

    }
}
