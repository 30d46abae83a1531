/*
 * Applies a picked start time and shifts the end by the same change, so the duration stays fixed,
 * then relabels both time buttons and revalidates the times.
 */
package com.melralin.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateUtils;
import android.widget.TimePicker;

import com.melralin.util.DateUtilsCompat;

import java.util.Calendar;

/**
 * A time setter listener to modify the start time of the event.
 */
final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final GroupEventsAddActivity activity;

    StartTimeSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour,
            int minute) {
        // Worked case: start 10:00, end 12:00; picking 11:30 gives a shift of +90 minutes and the
        // end becomes 13:30. A shift that pushes the end past midnight moves its date as well.
        long beforeStartTime = activity.startCalendar.getTimeInMillis();
        activity.startCalendar.set(Calendar.HOUR_OF_DAY, hour);
        activity.startCalendar.set(Calendar.MINUTE, minute);
        // set end as start + preserved duration
        activity.endCalendar.setTimeInMillis(activity.endCalendar.getTimeInMillis()
                + (activity.startCalendar.getTimeInMillis() - beforeStartTime));

        activity.endTimeButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        activity.startTimeButton.setText(DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        GroupEventsAddActivity.validateEventTimes(activity);
    }
}
