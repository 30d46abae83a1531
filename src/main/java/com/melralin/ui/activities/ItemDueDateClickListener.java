/*
 * Opens a date picker preset to the current due date, and its result goes to the activity's
 * dueDateListener.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class ItemDueDateClickListener implements View.OnClickListener {
    final NewListItemActivity activity;

    ItemDueDateClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Calendar calendar = Calendar.getInstance();
        // dueTimestamp is in seconds, and multiplying by 1000 gives the milliseconds Calendar
        // needs. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
        calendar.setTimeInMillis(activity.dueTimestamp * 1000L);
        new DatePickerDialog(
            activity,
            activity.dueDateListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
