/*
 * Holds the views of one office hours day row: the availability switch, the container of the time
 * pickers, and the start and end pickers.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.melralin.ui.DateTimePickerView;

final class OfficeHoursRowHolder
{
    SwitchCompat availableSwitch;
    View container;
    DateTimePickerView endPicker;
    final ChannelOfficeHoursSettingsActivity activity;
    DateTimePickerView startPicker;

    OfficeHoursRowHolder(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity)
    {
        super();
        activity = channelofficehourssettingsactivity;
    }
}
