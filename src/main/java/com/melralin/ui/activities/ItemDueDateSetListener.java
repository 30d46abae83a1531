/*
 * Stores the date chosen in the picker as dueTimestamp in seconds and shows it on the due date
 * button.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.melralin.util.DateUtilsCompat;

import java.util.Calendar;

final class ItemDueDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewListItemActivity activity;

    ItemDueDateSetListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // set(year, month, day) changes only those fields, so the time of day stays at the moment
        // getInstance was called.
        cal.set(year, monthOfYear, dayOfMonth);
        activity.dueTimestamp = NewListItemActivity.millisToSeconds(cal.getTimeInMillis());
        activity.dueDateButton.setText(
            DateUtilsCompat.formatDateWithFlags(
                activity.getApplicationContext(),
                cal.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
    }
}
