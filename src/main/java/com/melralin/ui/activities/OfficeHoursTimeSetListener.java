/*
 * Applies a time chosen in an office hours picker to the slot picked last. It writes `startTime`
 * or `endTime` into that day's JSON and limits the opposite picker so the start and end stay
 * ordered.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.ui.DateListener;

import java.util.Date;

import org.json.JSONObject;

final class OfficeHoursTimeSetListener
    implements DateListener
{

    final ChannelOfficeHoursSettingsActivity activity;

    OfficeHoursTimeSetListener(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity)
    {
        super();
        activity = channelofficehourssettingsactivity;
    }

    public final void onDateSelected(Date date)
    {
        try
        {
            // This relies on `selectedSlot` having been set by a tag click or availability change;
            // a null slot throws here and is only logged.
            int i = activity.selectedSlot.index;
            int j = activity.selectedSlot.type;
            // The day's JSON is copied and the copy replaces the list entry.
            JSONObject jsonobject = new JSONObject(((JSONObject)activity.officeHours.get(i)).toString());
            Object obj1 = activity.timeFormat.format(date);
            OfficeHoursRowHolder officehoursrowholder = (OfficeHoursRowHolder)activity.dayRows.get(i);
            // Setting a start time makes the end picker's minimum `addMinute(date)`. Setting an
            // end time makes the start picker's maximum `subtractMinute(date)`. Any other field
            // type changes nothing.
            if(j == DayField.START)
            {
                jsonobject.put("startTime", obj1);
                activity.officeHours.set(i, jsonobject);
                officehoursrowholder.endPicker.setMinDateTime(ChannelOfficeHoursSettingsActivity.addMinute(date));
            } else
            if(j == DayField.END)
            {
                jsonobject.put("endTime", obj1);
                activity.officeHours.set(i, jsonobject);
                officehoursrowholder.startPicker.setMaxDateTime(ChannelOfficeHoursSettingsActivity.subtractMinute(date));
            }
        }
        catch(Exception e)
        {
            // Failures are logged, and both the JSON entry and the pickers are left as they were.
            AppLog.logError(e);
        }
    }
}
