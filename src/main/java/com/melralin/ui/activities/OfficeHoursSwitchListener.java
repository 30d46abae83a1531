/*
 * Switch listener that passes the checked state to the activity's `updateDayHoursVisibility`.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

final class OfficeHoursSwitchListener
    implements CompoundButton.OnCheckedChangeListener
{

    final ChannelOfficeHoursSettingsActivity activity;

    OfficeHoursSwitchListener(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity)
    {
        super();
        activity = channelofficehourssettingsactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.updateDayHoursVisibility(flag);
    }
}
