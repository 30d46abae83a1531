/*
 * Decides, once the stored event is known, whether leaving GroupEventDetailsActivity needs a
 * discard prompt. checkDone fetches the event by the activity's event and group URIs, compares the
 * edited fields with it in turn, and either shows the discard dialog or finishes the activity.
 * While the event's existence is still MAYBE it does neither and reports the condition unmet.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.group.CalendarEvent;
import com.melralin.group.CalendarEvent2;
import com.melralin.util.TriState;

import java.util.Date;

/**
 * A task for checking for changes made to the event.
 */
final class EventDetailsChangeCheck extends ConditionMonitor {

    final GroupEventDetailsActivity activity;

    EventDetailsChangeCheck(GroupEventDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() {
        boolean conditionMet = true;
        boolean changed = false;
        final CalendarEvent calendarEvent = activity.apiService
                .getCalendarEvent(activity.eventUri, activity.groupUri);
        final java.text.DateFormat daf = android.text.format.DateFormat
                .getDateFormat(activity);

        // Only a settled existence state (not MAYBE) allows the comparison; a MAYBE result falls
        // to the else branch below.
        if (calendarEvent.exists != TriState.MAYBE) {
            // Stored start and end are in seconds; multiplying by the long 1000L gives
            // milliseconds in long arithmetic.
            Date eventStartDate = new Date(calendarEvent.start * 1000L);
            Date eventEndDate = new Date(calendarEvent.end * 1000L);
            if (calendarEvent.allDayEvent) {
                GroupEventDetailsActivity.adjustForTimeZone(eventEndDate, false);
                GroupEventDetailsActivity.adjustForTimeZone(eventStartDate, true);
            }

            // @formatter:off
            // Compare the edited fields with the stored event
            if (!activity.subjectField.getText().toString().trim()
                    .equals(calendarEvent.subject)) {
                // The else-if chain stops at the first difference found; text fields are trimmed
                // before comparing, so surrounding spaces alone do not count as a change.
                changed = true;
            } else if (!activity.locationField.getText().toString().trim()
                    .equals(calendarEvent.location)) {
                changed = true;
            } else if (!activity.notesField.getText().toString().trim()
                    .equals(calendarEvent.notes)) {
                changed = true;
            } else if (!(activity.allDaySwitch.isChecked() == calendarEvent.allDayEvent)) {
                changed = true;
            } else if (calendarEvent.allDayEvent
                    && !daf.format(activity.startCalendar.getTime()).equals(
                            daf.format(eventStartDate))) {
                // All-day events are compared by the date format's text only, so a different time
                // of day on the same date is not a change; timed events below must match to the
                // millisecond.
                changed = true;
            } else if (calendarEvent.allDayEvent
                    && !daf.format(activity.endCalendar.getTime()).equals(
                            daf.format(eventEndDate))) {
                changed = true;
            } else if (!calendarEvent.allDayEvent
                    && !activity.startCalendar.getTime().equals(eventStartDate)) {
                changed = true;
            } else if (!calendarEvent.allDayEvent
                    && !activity.endCalendar.getTime().equals(eventEndDate)) {
                changed = true;
            }
            // @formatter:on

            if (changed) {
                activity.showDiscardDialog();
            } else {
                activity.finish();
            }
        } else {
            // Returning false marks the check as not yet done; no dialog is shown and the activity
            // stays open.
            conditionMet = false;
        }
        return conditionMet;
    }
}
