/*
 * Shows an existing group calendar event for editing and sends the changes back. It reuses the
 * fields and calendars of GroupEventsAddActivity and requires a non-empty "eventUri" extra; on
 * creation it sends a GroupClearSplatEventUpcomingRequest for that event. updateEventViews copies
 * the stored event into the fields. saveEvent validates them and sends the event as one
 * "groupCalendarAppointment" entry before finishing. All-day times are shifted in both directions:
 * updateEventViews moves dates back by the local offset and moves the end back one extra day,
 * while saveEvent adds a day to the end. Back presses go through backPressHandler.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.group.CalendarEvent;
import com.melralin.group.CalendarEvent2;
import com.melralin.group.GroupClearSplatEventUpcomingRequest;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventDetailsActivity extends GroupEventsAddActivity {

    void updateEventViews() {
        // If the service has no event for this uri and group, no field changes.
        final CalendarEvent event = apiService.getCalendarEvent(eventUri, groupUri);
        if (event != null) {
            subjectField.setText(event.subject);
            locationField.setText(event.location);
            notesField.setText(event.notes);
            allDaySwitch.setChecked(event.allDayEvent);
            // Stored times are in seconds, so multiplying by 1000 gives the milliseconds that Date
            // expects.
            final Date start = new Date(event.start * 1000L);
            final Date end = new Date(event.end * 1000L);
            // Example: in UTC+2, a start stored as midnight GMT moves back two hours to local
            // midnight on the same date, and the end also moves back one more day.
            if (event.allDayEvent) {
                adjustForTimeZone(start, true);
                adjustForTimeZone(end, false);
            }
            startCalendar.setTime(start);
            endCalendar.setTime(end);
            // Each date and time button is formatted from the calendars, so it shows the adjusted
            // time.
            startDateButton.setText(DateUtils.formatDateTime(getApplicationContext(), startCalendar.getTimeInMillis(),
                    65540));
            startTimeButton.setText(DateUtils.formatDateTime(getApplicationContext(), startCalendar.getTimeInMillis(), 1));
            endDateButton.setText(DateUtils.formatDateTime(getApplicationContext(), endCalendar.getTimeInMillis(),
                    65540));
            endTimeButton.setText(DateUtils.formatDateTime(getApplicationContext(), endCalendar.getTimeInMillis(), 1));
        }
    }

    void showDiscardDialog() {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        final BaseInfoDialogFragment configured = dialog.setTitleRes(R.string.group_event_discard_dialog_title)
                .setFirstLineRes(R.string.group_event_discard_dialog_message)
                .setPositiveButtonRes(R.string.group_event_discard_dialog_discard_button)
                .setNegativeButtonRes(R.string.group_event_discard_dialog_edit_button);
        configured.positiveListener = new DiscardNegativeClickListener(this);
        configured.negativeListener = new DiscardPositiveClickListener(this);
        dialog.showDialog(this);
    }

    void saveEvent() {
        // If the event is no longer known, the save does nothing and the activity stays open.
        if (apiService.getCalendarEvent(eventUri, groupUri) != null) {
            final String subject = subjectField.getText().toString().trim();
            final String location = locationField.getText().toString().trim();
            final String notes = notesField.getText().toString().trim();
            final boolean allDay = allDaySwitch.isChecked();
            final Date startTime = startCalendar.getTime();
            final Date endTime = endCalendar.getTime();
            final JSONObject event = new JSONObject();
            final List<JSONObject> entries = new LinkedList<JSONObject>();
            // The empty-subject check runs first. On either error an info dialog is shown and
            // finish is never reached.
            if (TextUtils.isEmpty(subject)) {
                showInfoDialog(R.string.group_event_no_subject_error_title, R.string.group_event_no_subject_error_info);
            } else if (endTime.before(startTime)) {
                showInfoDialog(R.string.group_events_invalid_time, R.string.group_events_time_notice);
            } else {
                try {
                    // all-day events are sent with an end one day later
                    final Date end = allDaySwitch.isChecked() ? new Date(endTime.getTime() + 86400000L) : endTime;
                    event.put("uri", eventUri);
                    event.put("subject", subject);
                    event.put("location", location);
                    event.put("notes", notes);
                    event.put("allDayEvent", allDay);
                    // Converted back to whole seconds by integer division, matching the
                    // multiplication by 1000 in updateEventViews.
                    event.put("start", startTime.getTime() / 1000L);
                    event.put("end", end.getTime() / 1000L);
                    // The list holds only this one entry, carrying the same uri the event was
                    // loaded with.
                    entries.add(event);
                    ((GroupService) apiService)
                            .send(GroupsSupport.add(entries, "groupCalendarAppointment").withId(groupUri));
                } catch (JSONException e) {
                    AppLog.logException(e);
                }
                // finish runs after the try block, so the screen closes even when building the
                // JSON fails; in that case only the log records the failure.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event uri is checked before the parent setup runs. Without one, the activity
        // finishes after the parent setup and nothing else here runs.
        eventUri = getIntent().getStringExtra("eventUri");
        if (CommonUtils.finishIfFailed(this, eventUri != null && !eventUri.isEmpty(),
                "No Event ID specified in Intent")) {
            super.onCreate(savedInstanceState);
            return;
        }

        // Reached only with a valid eventUri; the request below is sent after the parent's setup
        // has run.
        super.onCreate(savedInstanceState);

        ((GroupService) apiService).send(new GroupClearSplatEventUpcomingRequest(eventUri, groupUri));
    }

    @Override
    protected final void initToolbar() {
        // The parent's toolbar setup runs first, so these two listeners are set last and are the
        // ones left in place.
        super.initToolbar();

        toolbar.setNegativeButtonOnClickListener(new HeaderNegativeClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new HeaderPositiveClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event observer runs only between onResume and onPause.
        eventObserver.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventObserver.stop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the screen closes depends on
        // backPressHandler.
        backPressHandler.start();
    }

    // shifts a date by the difference between GMT and the local time zone; end dates also move back one day
    static void adjustForTimeZone(Date d, boolean modifyDateTime) {
        final TimeZone tzDefault = TimeZone.getDefault();
        // The offset is read for the current moment, not for the date being shifted.
        final long tzDefaultOffset = tzDefault.getOffset(System.currentTimeMillis());
        final TimeZone tzGMT = TimeZone.getTimeZone("GMT");
        // The GMT offset is zero, so this equals minus the local offset. In UTC+2 it is -7,200,000
        // ms, which moves a date back two hours.
        final long tzGMTOffset = tzGMT.getOffset(System.currentTimeMillis()) - tzDefaultOffset;
        if (modifyDateTime) {
            d.setTime(d.getTime() + tzGMTOffset);
        } else {
            // End dates also lose 86,400,000 ms, reversing the day that saveEvent adds before
            // sending.
            d.setTime(d.getTime() + tzGMTOffset - 86400000L);
        }
    }

    String eventUri;

    private final ObservableMonitor eventObserver = new GroupEventDetailsTask(this);

    /**
     * Consulted in onBackPressed in place of the default back behaviour.
     */
    final ConditionMonitor backPressHandler = new EventDetailsChangeCheck(this);
}
