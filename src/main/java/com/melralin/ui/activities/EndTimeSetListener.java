/*
 * Receives the time chosen for the event end, writes hour and minute into endCalendar, relabels
 * the end time button and revalidates the event times.
 */
package com.melralin.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateUtils;
import android.widget.TimePicker;

import com.melralin.util.DateUtilsCompat;

import java.util.Calendar;

/**
 * A time setter listener to modify the end time of the event.
 */
final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final GroupEventsAddActivity activity;

    EndTimeSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour,
            int minute) {
        // Unlike the start time listener, this does not shift the other calendar; only the end
        // moves, so the event's duration changes.
        activity.endCalendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.endCalendar.set(Calendar.MINUTE, minute);
        activity.endTimeButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        GroupEventsAddActivity.validateEventTimes(activity);
    }
}
