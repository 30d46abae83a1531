/*
 * Switches the event being edited in GroupEventsAddActivity between all-day and timed. Checking
 * hides both time buttons, saves the current hours into the activity and zeroes hour and minute on
 * both calendars; unchecking shows the buttons again, restores the saved hours and relabels them.
 * Either way the allDay flag is updated and the event times are revalidated at the end.
 */
package com.melralin.ui.activities;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.melralin.util.CommonUtils;
import com.melralin.util.DateUtilsCompat;

import java.util.Calendar;

/**
 * A listener for changes to the all day checkbox
 */
final class AllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GroupEventsAddActivity activity;

    AllDayCheckedListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        CommonUtils.hideSoftKeyboard(activity, false);
        if (isChecked) {
            activity.startTimeButton.setVisibility(View.INVISIBLE);
            activity.endTimeButton.setVisibility(View.INVISIBLE);
            // The hours are saved before zeroing so that unchecking can put them back; e.g. a
            // start of 14:45 becomes 00:00 here and returns as 14:00, since minutes are not saved.
            activity.startHour = activity.startCalendar.get(Calendar.HOUR_OF_DAY);
            activity.endHour = activity.endCalendar.get(Calendar.HOUR_OF_DAY);
            activity.startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            activity.startCalendar.set(Calendar.MINUTE, 0);
            activity.endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            activity.endCalendar.set(Calendar.MINUTE, 0);
            activity.allDay = true;
        } else {
            activity.startTimeButton.setVisibility(View.VISIBLE);
            activity.endTimeButton.setVisibility(View.VISIBLE);
            activity.startCalendar.set(Calendar.HOUR_OF_DAY, activity.startHour);
            activity.endCalendar.set(Calendar.HOUR_OF_DAY, activity.endHour);

            // Time labels are refreshed only in this branch; while checked the buttons are
            // invisible, so their old text is not seen.
            activity.startTimeButton.setText(DateUtilsCompat.formatDateWithFlags(
                    activity.getApplicationContext(),
                    activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
            activity.endTimeButton.setText(DateUtilsCompat.formatDateWithFlags(
                    activity.getApplicationContext(),
                    activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
            activity.allDay = false;
        }
        GroupEventsAddActivity.validateEventTimes(activity);
    }
}
