/*
 * Handles a day's availability switch in the office hours settings. It shows or hides that day's
 * time row and records the new `"available"` value in `officeHours`.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.melralin.AppLog;

import org.json.JSONObject;

final class OfficeHoursAvailabilityListener
    implements CompoundButton.OnCheckedChangeListener
{

    final ChannelOfficeHoursSettingsActivity activity;

    OfficeHoursAvailabilityListener(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity)
    {
        super();
        activity = channelofficehourssettingsactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        try
        {
            // The switch's tag must be an `OfficeHoursSlot`; its index selects both the row holder
            // in `dayRows` and the JSON entry in `officeHours`, so the two lists must line up.
            activity.selectedSlot = (OfficeHoursSlot)compoundbutton.getTag();
            int i = activity.selectedSlot.index;
            View container = ((OfficeHoursRowHolder)activity.dayRows.get(i)).container;
            // The day's JSON is copied through `toString`, and the copy replaces the list entry
            // instead of the stored object being changed in place.
            JSONObject jsonobject = new JSONObject(((JSONObject)activity.officeHours.get(i)).toString());
            byte byte0;
            // 0 is `View.VISIBLE` and 8 is `View.GONE`, so switching a day off collapses its time
            // pickers.
            if(flag)
                byte0 = 0;
            else
                byte0 = 8;
            container.setVisibility(byte0);
            jsonobject.put("available", flag);
            activity.officeHours.set(i, jsonobject);
        }
        catch(Exception e)
        {
            // Any failure, such as a missing tag or bad index, is logged and the change is not
            // recorded.
            AppLog.logError(e);
        }
    }
}
