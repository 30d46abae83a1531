/*
 * Edits a weekly chat availability schedule: one row per weekday, each with an availability switch
 * and start and end time pickers, plus an always-available switch that hides every row. onCreate
 * reads the "officeHours" JSON array and the "alwaysAvailable" flag from the intent, merges the
 * array over seven default days, and builds the rows from that list. Each control carries an
 * OfficeHoursSlot tag naming its day index and field, and the shared listener objects are built
 * with this activity. onBackPressed returns the edited list and the switch state with result code
 * 1.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.DateListener;
import com.melralin.ui.DateTimePickerView;
import com.melralin.util.ChannelUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel or office hours settings screen. Also the chat availability screen for the user
 */
public class ChannelOfficeHoursSettingsActivity<ViewHolder> extends ChildActivity {

    private final String defaultStartTime = "09:00";
    private final String defaultEndTime = "17:00";

    /**
     * Two years before the current year; every parsed time is placed in that year, so parsed dates
     * differ only in time of day.
     */
    private final int baseYear = Calendar.getInstance().get(Calendar.YEAR) - 2;

    /**
     * Container for all day of week office hours
     */
    private ViewGroup dayHoursContainer;

    /**
     * Always available switch
     */
    private SwitchCompat allAvailableSwitch;

    OfficeHoursSlot selectedSlot;


    /**
     * Symbols for day and month names
     */
    private final DateFormatSymbols dateSymbols = new DateFormatSymbols();


    /**
     * Formatte of time
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    
    /**
     * Array of office hour days, indexed by a day of week, from Sunday to Saturday
     */
    ArrayList<JSONObject> officeHours;


    /**
     * Shared by every row's switch and by both of its pickers.
     */
    private final View.OnClickListener onDayClickListener = new OfficeHoursTagClickListener(this);

    /**
     * Date listener for start & end hours
     */
    private final DateListener onTimeChangedListener = new OfficeHoursTimeSetListener(this);

    /**
     * Attached to each day switch only after the switch's initial state is set.
     */
    private final CompoundButton.OnCheckedChangeListener onDayCheckedListener = new OfficeHoursAvailabilityListener(this);

    /**
     * Elements in day hour row
     *
     */

    ArrayList dayRows;


    public ChannelOfficeHoursSettingsActivity() {
        super(null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_office_hours_settings);

        // Setup the office hours controls from the passed
        // extra into the intent
        String oh = getIntent().getStringExtra("officeHours");
        // A missing extra means not always available.
        boolean ah = getIntent().getBooleanExtra("alwaysAvailable", false);
        // A parse failure is logged, and loadOfficeHours is then skipped.
        try {
            JSONArray schedules = new JSONArray(oh);
            loadOfficeHours(schedules);
        } catch (Exception ex) {
            BbmLog.logError(ex);
        }

        allAvailableSwitch = (SwitchCompat) findViewById(R.id.allways_available);
        dayHoursContainer = (ViewGroup) findViewById(R.id.day_hours_view);
        buildDayRows();
        // The switch is set before its listener is attached, so the initial value does not fire
        // the listener; updateDayHoursVisibility applies it directly.
        allAvailableSwitch.setChecked(ah);
        allAvailableSwitch.setOnCheckedChangeListener(new OfficeHoursSwitchListener(this));
        updateDayHoursVisibility(ah);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        final String actionBarTitle = getResources().getString(R.string.channel_settings_chat_hours);
        setupToolbar(toolbar, actionBarTitle);
    }

    @Override
    public void onBackPressed() {
        // Serializes the seven day objects in their current order.
        JSONArray schedules = new JSONArray(officeHours);
        final Intent intent = new Intent(this, ChannelSettingsActivity.class);
        intent.putExtra("officeHours", schedules.toString());
        intent.putExtra("alwaysAvailable", allAvailableSwitch.isChecked());
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Hides the day rows when the clicked switch is checked.
     */
    public void onAlwaysAvailableClicked(final View v) {
        SwitchCompat sw = (SwitchCompat) v;
        updateDayHoursVisibility(sw.isChecked());
    }

    void updateDayHoursVisibility(boolean alwaysAvailable) {
        dayHoursContainer.setVisibility(alwaysAvailable ? View.GONE : View.VISIBLE);
    }

    private void loadOfficeHours(JSONArray schedules) {

        // Setup default timings
        officeHours = new ArrayList<JSONObject>();
        // The defaults make Monday to Friday (1 to 5) available from 09:00 to 17:00; Sunday (0)
        // and Saturday (6) get the same times but are marked unavailable.
        for (int ii = 0; ii < 7; ii++) {
            try {
                JSONObject workDays = new JSONObject();
                workDays.put("dayOfWeek", ii);   // Sunday is zero, Mon 1, etc
                workDays.put("available", ii == 6 || ii == 0 ? false : true);
                workDays.put("startTime", defaultStartTime);
                workDays.put("endTime", defaultEndTime);
                officeHours.add(ii, workDays);
            } catch (JSONException ex) {
                BbmLog.logError(ex);
            }
        }

        // Replace the day settings with values from the passed array
        for (int ii = 0; ii < schedules.length(); ii++) {
            try {
                // Each passed entry replaces the default at its dayOfWeek, and a later duplicate
                // wins; for example, [{"dayOfWeek":6,"available":true}] changes only Saturday. A
                // malformed entry is logged and skipped.
                int index = schedules.getJSONObject(ii).getInt("dayOfWeek");
                officeHours.set(index, schedules.getJSONObject(ii));
            } catch (JSONException ex) {
                BbmLog.logError(ex);
            }
        }

        // Sort the array based on day of week
        ChannelUtils.sortSchedules(officeHours);
    }

    private Date parseTimeOfDay(String time) {
        // Expects "H:mm" or "HH:mm"; for example, "09:30" yields 09:30:00.000 on today's month and
        // day in baseYear.
        String[] pieces = time.split(":"); // Separate by hours and minutes
        Integer hh = Integer.parseInt(pieces[0]);
        Integer mm = Integer.parseInt(pieces[1]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hh);
        calendar.set(Calendar.MINUTE, mm);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, baseYear);
        return calendar.getTime();
    }


    private void buildDayRows() {

        // Holders are stored at their day index, so dayRows, officeHours and the tags share the
        // indexes 0 to 6.
        dayRows = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int ii = 0; ii < 7; ii++) {
            // Inflated without attaching; the view is added to the container after binding, at the
            // end of the loop.
            View view = inflater.inflate(R.layout.list_item_office_hours, dayHoursContainer, false);
            OfficeHoursRowHolder holder = new OfficeHoursRowHolder(this);
            holder.availableSwitch = (SwitchCompat) view.findViewById(R.id.allow_bbm_chats);
            holder.container = view.findViewById(R.id.day_hours);
            holder.startPicker = (DateTimePickerView) view.findViewById(R.id.start_time);
            holder.endPicker = (DateTimePickerView) view.findViewById(R.id.end_time);

            // Bind to the model
            SwitchCompat allowChatsView = holder.availableSwitch;
            View timeContainer = holder.container;
            DateTimePickerView startHour = holder.startPicker;
            DateTimePickerView endHour = holder.endPicker;

            // Setup pickers
            startHour.setMode(2);
            endHour.setMode(2);

            // Setup listeners
            allowChatsView.setOnClickListener(onDayClickListener);

            // Tags
            allowChatsView.setTag(new OfficeHoursSlot(this, ii, DayField.AVAILABLE));
            // The tags carry the day index and the field being edited. The row label uses
            // getShortWeekdays, which is indexed from 1 for Sunday, hence dayOfWeek + 1, so day 0
            // shows Sunday's short name.
            startHour.setTag(new OfficeHoursSlot(this, ii, DayField.START));
            endHour.setTag(new OfficeHoursSlot(this, ii, DayField.END));

            // Bind to model
            JSONObject slot = officeHours.get(ii);
            // Bind first day of week
            allowChatsView.setText(dateSymbols.getShortWeekdays()[slot.optInt("dayOfWeek", 0) + 1]);
            allowChatsView.setChecked(slot.optBoolean("available", false));
            // Time pickers are shown only for available days.
            timeContainer.setVisibility(allowChatsView.isChecked() ? View.VISIBLE : View.GONE);

            // start & end times
            startHour.setDate(parseTimeOfDay(slot.optString("startTime", defaultStartTime)));
            endHour.setDate(parseTimeOfDay(slot.optString("endTime", defaultEndTime)));
            // Keeps start at least a minute before end: a start of 09:00 and an end of 17:00 give
            // start a maximum of 16:59 and end a minimum of 09:01.
            startHour.setMaxDateTime(subtractMinute(endHour.getDate()));
            endHour.setMinDateTime(addMinute(startHour.getDate()));

            // Attach in listeners now that the model contains data
            allowChatsView.setOnCheckedChangeListener(onDayCheckedListener);
            // Listeners are attached after the setChecked and setDate calls above, so the initial
            // binding does not fire change callbacks.
            startHour.setOnDateTimePickerViewChangeListener(onTimeChangedListener);
            endHour.setOnDateTimePickerViewChangeListener(onTimeChangedListener);
            startHour.setOnDateTimePickerViewClickListener(onDayClickListener);
            endHour.setOnDateTimePickerViewClickListener(onDayClickListener);

            dayRows.add(ii, holder);
            dayHoursContainer.addView(view);

        }
    }

    /**
     * Steps back one minute unless the time is exactly midnight; for example, 17:00 becomes 16:59,
     * while 00:00 is returned unchanged.
     */
    static Date subtractMinute(Date date) {
        long time = date.getTime();
        // Allow endTimes at 00:00 (minute 1440)
        time = date.getHours() != 0 || date.getMinutes() != 0 ? time - 60000 : time;
        return new Date(time);
    }

    /**
     * Steps forward one minute unless hours are 24 and minutes 0; for example, 09:00 becomes
     * 09:01.
     */
    static Date addMinute(Date date) {
        long time = date.getTime();
        time = date.getHours() != 24 || date.getMinutes() != 0 ? time + 60000 : time;
        return new Date(time);
    }

}
