/*
 * Receives the date chosen for the event end, writes it into the activity's endCalendar, relabels
 * the end date button and revalidates the event times.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.melralin.util.DateUtilsCompat;

import java.util.Calendar;

/**
 * A date setter listener to modify the end date of the event.
 */
final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GroupEventsAddActivity activity;

    EndDateSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month,
            int day) {
        // Only year, month and day change; the end's time of day stays as it was and the start is
        // not moved, so an end before the start is left to validateEventTimes.
        activity.endCalendar.set(Calendar.YEAR, year);
        activity.endCalendar.set(Calendar.MONTH, month);
        activity.endCalendar.set(Calendar.DAY_OF_MONTH, day);

        activity.endDateButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.endCalendar.getTimeInMillis(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
        GroupEventsAddActivity.validateEventTimes(activity);
    }
}
