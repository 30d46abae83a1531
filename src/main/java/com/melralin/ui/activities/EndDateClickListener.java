/*
 * Opens a date picker for the event's end date, seeded with the year, month and day of the
 * activity's endCalendar; the chosen date goes to the activity's endDateListener.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * A click listener for the end date of the event
 */
final class EndDateClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    EndDateClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Calendar.MONTH is zero-based, the form DatePickerDialog expects, so it is passed
        // unchanged; a new dialog is built on each tap, so it opens on the current end date.
        new DatePickerDialog(activity, activity.endDateListener, activity.endCalendar
                .get(Calendar.YEAR), activity.endCalendar
                .get(Calendar.MONTH), activity.endCalendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }
}
