/*
 * Builds the form for creating a group calendar event: subject, location and notes fields, start
 * and end date and time pickers, and an all-day switch. onCreate fills both calendars with
 * defaults and records them so that hasUnsavedChanges can tell whether anything was edited. The
 * picker and switch listeners share the activity's calendars and fields, validateEventTimes turns
 * the current range into the save button's enabled state and a notice, and saveEvent packs the
 * form into one JSON object sent as a list-add request for the group. Back and cancel both go
 * through hasUnsavedChanges, which either asks before discarding or simply finishes.
 */
package com.melralin.ui.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.RequestListAdd;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventsAddActivity extends GroupActivity
{
    /**
     * Read by hasUnsavedChanges and saveEvent; subject and location are capped at 1024 characters
     * and notes at 8500 in onCreate.
     */
    protected EditText subjectField, notesField, locationField;
    protected Button startDateButton, startTimeButton, endDateButton, endTimeButton;
    protected TextView invalidEndTimeNotice;

    protected DatePickerDialog.OnDateSetListener startDateListener;
    protected TimePickerDialog.OnTimeSetListener startTimeListener;
    protected DatePickerDialog.OnDateSetListener endDateListener;
    protected TimePickerDialog.OnTimeSetListener endTimeListener;
    /**
     * Both calendars hold the chosen range. The picker listeners, validateEventTimes and saveEvent
     * all read them.
     */
    protected Calendar startCalendar, endCalendar;
    protected SwitchCompat allDaySwitch;

    protected ButtonToolbar toolbar;

    protected int startHour, endHour;
    /**
     * Read by validateEventTimes to choose the all-day rule for the end time; saveEvent reads the
     * switch itself instead.
     */
    protected boolean allDay;
    /**
     * The default start and end captured at creation; the baseline hasUnsavedChanges compares
     * against.
     */
    private long initialStartMillis, initialEndMillis;

    protected GroupRepository apiService;
    protected LinearLayout rootLayout;

    public GroupEventsAddActivity()
    {
        super();

        // Registers a BottomUpActivityTransition through the base class when the activity is
        // constructed, before onCreate runs.
        addListener2(new BottomUpActivityTransition());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_events_add);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Cast to GroupService when saving, so the presence model returned here has to be a
        // GroupService or saveEvent throws ClassCastException.
        apiService = Alaskaki.getPresenceModel();

        rootLayout = (LinearLayout) findViewById(R.id.viewRoot);

        // Toolbar
        initToolbar();

        subjectField = (EditText) findViewById(R.id.subjectField);
        MaxLengthTextWatcher.attach(subjectField, 1024);
        subjectField.requestFocus();

        locationField = (EditText)findViewById(R.id.locationField);
        MaxLengthTextWatcher.attach(locationField, 1024);

        notesField = (EditText)findViewById(R.id.notesField);
        MaxLengthTextWatcher.attach(notesField, 8500);
        allDaySwitch = (SwitchCompat)findViewById(R.id.allday_switch);

        // The end default is derived from a fresh default start rather than from startCalendar, so
        // both come from the same rounding rule.
        startCalendar.setTime(defaultStartTime());
        startCalendar.setTimeZone(TimeZone.getDefault());
        endCalendar.setTime(defaultEndTime(defaultStartTime()));
        endCalendar.setTimeZone(TimeZone.getDefault());
        // Must run after both calendars are set; these values decide later whether the times count
        // as edited.
        initialStartMillis = startCalendar.getTimeInMillis();
        initialEndMillis = endCalendar.getTimeInMillis();

        // Each listener gets the activity itself so it can update the shared calendars and
        // buttons.
        startDateListener = new StartDateSetListener(this);
        startTimeListener = new StartTimeSetListener(this);

        endDateListener = new EndDateSetListener(this);
        endTimeListener = new EndTimeSetListener(this);

        startDateButton = (Button) findViewById(R.id.startDatePicker);
        // Dates show the year and an abbreviated month; the time buttons below use only the time
        // format.
        startDateButton.setText(DateUtils.formatDateTime(
                getApplicationContext(),
                defaultStartTime().getTime(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
        ));
        startDateButton.setOnClickListener(new StartDateClickListener(GroupEventsAddActivity.this));

        startTimeButton = (Button) findViewById(R.id.startTimePicker);
        startTimeButton.setText(DateUtils.formatDateTime(getApplicationContext(), defaultStartTime().getTime(), DateUtils.FORMAT_SHOW_TIME));
        startTimeButton.setOnClickListener(new StartTimeClickListener(GroupEventsAddActivity.this));


        endDateButton = (Button) findViewById(R.id.endDatePicker);
        endDateButton.setText(DateUtils.formatDateTime(
                getApplicationContext(),
                defaultEndTime(defaultStartTime()).getTime(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
        ));
        endDateButton.setOnClickListener(new EndDateClickListener(GroupEventsAddActivity.this));

        endTimeButton = (Button) findViewById(R.id.endTimePicker);
        endTimeButton.setText(DateUtils.formatDateTime(getApplicationContext(), defaultEndTime(defaultStartTime()).getTime(), DateUtils.FORMAT_SHOW_TIME));
        endTimeButton.setOnClickListener(new EndTimeClickListener(GroupEventsAddActivity.this));

        invalidEndTimeNotice = (TextView) findViewById(R.id.invalid_end_time_notice);
        rootLayout.setOnClickListener(new LayoutRootClickListener(GroupEventsAddActivity.this));
        allDaySwitch.setOnCheckedChangeListener(new AllDayCheckedListener(GroupEventsAddActivity.this));

        // The result is only logged here; a grant that arrives later is handled in
        // onRequestPermissionsResult.
        boolean permissionWasAlreadyGranted = PermissionUtils.checkCalendarPermission(this, true);

        if (permissionWasAlreadyGranted) {
            AppLog.logDebug("GroupEventsAddActivity: Calendar permission granted");
        } else {
            AppLog.logDebug("GroupEventsAddActivity: Calendar permission denied");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog.logDebug("GroupEventsAddActivity.onRequestPermissionsResult: requestCode="
                + requestCode
                + " "
                + PermissionUtils.describeResults(permissions, grantResults)
        );

        // Passes the results to the base class first, then reacts to them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both arrays are empty when the request was interrupted, so that case is logged rather
        // than treated as a denial.
        if (permissions.length == 0 && grantResults.length == 0) {
            AppLog.logWarning("empty permissions and/or grantResults");
        } else if ((requestCode == 17 || requestCode == 18)
                && PermissionUtils.allGranted(grantResults)) {
            Alaskaki.getInstance().onCalendarPermissionGranted();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; hasUnsavedChanges either shows the discard dialog or finishes the
        // activity itself.
        hasUnsavedChanges();
    }

    protected void initToolbar() {
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.group_events_edit));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        toolbar.setPositiveButtonEnabled(true);
        // Cancel goes through the same unsaved-changes path as the back key; the positive button
        // saves.
        toolbar.setNegativeButtonOnClickListener(new AddHeaderNegativeClickListener(GroupEventsAddActivity.this));
        toolbar.setPositiveButtonOnClickListener(new AddHeaderPositiveClickListener(GroupEventsAddActivity.this));
        setupToolbarDefault(toolbar);
    }

    /**
     * Rounds to the next whole hour and keeps the start between 9 AM and 4 PM. At 14:25, adding an
     * hour gives 15:25, which becomes 15:00; at 16:40 it becomes 17:00, which moves to 9:00
     * tomorrow; at 23:30 the added hour rolls into the next day at 00:00, which is before 9, so
     * the start becomes 9:00 on that next day.
     */
    private static Date defaultStartTime() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.HOUR_OF_DAY, 1);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        if (startCalendar.get(Calendar.HOUR_OF_DAY) >= 17) {
            // 5 PM or later; use 9 AM tomorrow
            startCalendar.set(Calendar.HOUR_OF_DAY, 9);
            startCalendar.add(Calendar.DATE, 1);
        }
        else if (startCalendar.get(Calendar.HOUR_OF_DAY) < 9) {
            // Earlier than 9 AM; use 9 AM today
            startCalendar.set(Calendar.HOUR_OF_DAY, 9);
        }

        return startCalendar.getTime();
    }

    /**
     * Always one hour after the given start, with seconds and milliseconds cleared. A 15:00 start
     * gives a 16:00 end, and a 23:00 start gives 00:00 on the following day.
     */
    private static Date defaultEndTime(Date startTime) {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(startTime);
        endCalendar.add(Calendar.HOUR, 1);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        return endCalendar.getTime();
    }

    /**
     * Has a side effect as well as a result: either shows the discard dialog or finishes. The form
     * counts as unchanged only when all three fields are blank after trimming, all-day is off, and
     * both times still equal the defaults set when the form was created.
     */
    protected final boolean hasUnsavedChanges() {

        // The times are compared in whole seconds, so a picker that only resets milliseconds does
        // not count as a change. For example, 1700000000999 and 1700000000000 both divide to
        // 1700000000.
        final boolean hasUnsavedChanges = !(subjectField.getText().toString().trim().isEmpty()
                && locationField.getText().toString().trim().isEmpty()
                && notesField.getText().toString().trim().isEmpty()
                && allDaySwitch.isChecked() == false
                && (startCalendar.getTimeInMillis() / 1000L ==
                    initialStartMillis / 1000L) //Compare at second precision
                && (endCalendar.getTimeInMillis() / 1000L ==
                    initialEndMillis / 1000L)); //Compare at second precision

        if (hasUnsavedChanges) {
            BaseInfoDialogFragment alertDialog = BaseInfoDialogFragment.newInstance(true);
            // The negative button discards and the positive button returns to editing; both
            // listeners are set on the configured dialog before it is shown.
            BaseInfoDialogFragment configuredDialog = alertDialog.setTitleRes(R.string.group_event_discard_dialog_title).setFirstLineRes(R.string.group_event_discard_dialog_message)
                    .setNegativeButtonRes(R.string.group_event_discard_dialog_discard_button)
                    .setPositiveButtonRes(R.string.group_event_discard_dialog_edit_button);
            configuredDialog.negativeListener = new ConfirmDiscardNegativeClickListener(GroupEventsAddActivity.this);
            configuredDialog.positiveListener = new ConfirmDiscardPositiveClickListener(GroupEventsAddActivity.this);
            alertDialog.showDialog(this);
        } else {
            finish();
        }

        return hasUnsavedChanges;
    }


    protected final void showInfoDialog(final int title, final int message) {

        // Shows a dialog with a single OK button. The positive button is disabled and the negative
        // button is labelled OK.
        BaseInfoDialogFragment alertDialog = BaseInfoDialogFragment.newInstance(false);
        BaseInfoDialogFragment configuredDialog = alertDialog.setTitleRes(title)
                .setFirstLineRes(message);
        configuredDialog.setPositiveEnabled(false);
        configuredDialog.setNegativeButtonRes(R.string.ok);
        alertDialog.showDialog(this);
    }

    // Enables saving only for a valid time range and shows the matching notice otherwise
    static void validateEventTimes(GroupEventsAddActivity activity) {
        boolean valid = true;
        // Every check compares against the clock at the moment of the call, so a range that was
        // valid can become invalid later.
        Date now = new Date(System.currentTimeMillis());

        if (activity.allDay) {
            // An all-day event stays valid until its end is a full day in the past. At 10:00
            // Tuesday, an end at 09:00 Monday is 25 hours back and fails, while an end at 00:00
            // Tuesday is 10 hours back and passes.
            if (now.getTime() - activity.endCalendar.getTimeInMillis() >= DateUtils.DAY_IN_MILLIS
                    || activity.endCalendar.before(activity.startCalendar)) {
                valid = false;
            }
        } else if (activity.endCalendar.getTime().before(now)
                || activity.endCalendar.before(activity.startCalendar)) {
            valid = false;
        }

        // The toolbar and the notice are null-checked, so this can run before onCreate has
        // assigned them.
        if (activity.toolbar != null) {
            activity.toolbar.setPositiveButtonEnabled(valid);
        }

        if (activity.invalidEndTimeNotice != null) {
            activity.invalidEndTimeNotice.setVisibility(valid ? View.GONE : View.VISIBLE);
            if (!valid) {
                // When the end is before the start, that message wins over the past-end message.
                // An all-day end in the past that is not before the start gets the end-time
                // message.
                if (activity.endCalendar.before(activity.startCalendar)) {
                    activity.invalidEndTimeNotice.setText(R.string.group_events_time_notice);
                } else if (activity.endCalendar.getTime().before(now)) {
                    activity.invalidEndTimeNotice.setText(R.string.group_events_end_time_notice);
                }
            }
        }
    }

    static void saveEvent(GroupEventsAddActivity activity) {
        JSONObject event = new JSONObject();
        List<JSONObject> events = new LinkedList<>();
        Date startTime = activity.startCalendar.getTime();
        Date endTime = activity.endCalendar.getTime();

        // Checks run in order: an empty subject first, then an end before the start. Each failure
        // shows a dialog and keeps the form open.
        if (CommonUtils.isTextEmpty(activity.subjectField)) {
            activity.showInfoDialog(R.string.group_event_no_subject_error_title, R.string.group_event_no_subject_error_info);
        } else if (endTime.before(startTime)) {
            activity.showInfoDialog(R.string.group_events_invalid_time, R.string.group_events_time_notice);
        } else {
            try {
                // For all-day events the end is moved forward by one day, so an event ending on
                // Friday is sent with an end on Saturday at the same clock time. The start keeps
                // its instant.
                if (activity.allDaySwitch.isChecked()) {
                    endTime = new Date(endTime.getTime() + DateUtils.DAY_IN_MILLIS);
                    startTime = new Date(startTime.getTime());
                }
                // Start and end are sent in whole seconds since the epoch. For example,
                // 1700000000123 ms becomes 1700000000. Text values are trimmed before they are
                // stored.
                events.add(event.put("allDayEvent", activity.allDaySwitch.isChecked())
                        .put("subject", activity.subjectField.getText().toString().trim())
                        .put("location", activity.locationField.getText().toString().trim())
                        .put("notes", activity.notesField.getText().toString().trim())
                        .put("start", startTime.getTime() / 1000L)
                        .put("end", endTime.getTime() / 1000L));
            } catch (JSONException e) {
                // A JSONException is only logged; the request below is still sent with whatever
                // the list holds, and the activity still finishes.
                AppLog.logException(e);
            }
            ((GroupService) activity.apiService).send(
                    new RequestListAdd(events, "groupCalendarAppointment").withId(activity.groupUri));
            activity.finish();
        }
    }
}
