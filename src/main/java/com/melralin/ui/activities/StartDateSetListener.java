/*
 * Applies a picked start date and moves the end by the same amount, keeping the event's length,
 * then relabels both date buttons and revalidates the times.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.melralin.util.DateUtilsCompat;

/**
 * A date setter listener to modify the start date for the event.
 */
final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GroupEventsAddActivity activity;

    StartDateSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month,
            int day) {
        // The start instant is recorded before the change so the shift can be measured; e.g. start
        // Mar 1 10:00, end Mar 1 12:00, picking Mar 5 shifts by four days and the end becomes Mar
        // 5 12:00.
        long beforeStartTime = activity.startCalendar.getTimeInMillis();
        // set(year, month, day) changes only the date fields, so the start's time of day is kept.
        activity.startCalendar.set(year, month, day);
        // next line to ensure duration of event is preserved
        activity.endCalendar.setTimeInMillis(activity.endCalendar.getTimeInMillis()
                + (activity.startCalendar.getTimeInMillis() - beforeStartTime));
        activity.endDateButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.endCalendar.getTimeInMillis(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
        activity.startDateButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.startCalendar.getTimeInMillis(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));

        GroupEventsAddActivity.validateEventTimes(activity);
    }
}
