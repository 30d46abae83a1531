/*
 * Opens a date picker seeded with startCalendar's year, zero-based month and day; the chosen date
 * is delivered to the activity's startDateListener. A new dialog is built on each tap, so it opens
 * on the current start date.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * A click listener for the start date.
 */
final class StartDateClickListener implements View.OnClickListener {

    final GroupEventsAddActivity activity;

    StartDateClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new DatePickerDialog(activity, activity.startDateListener, activity.startCalendar
                .get(Calendar.YEAR), activity.startCalendar
                .get(Calendar.MONTH), activity.startCalendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }
}
