/*
 * Identifies which office hours field a view refers to: a day index and a field type.
 */
package com.melralin.ui.activities;

final class OfficeHoursSlot
{
    final ChannelOfficeHoursSettingsActivity activity;
    int index;
    int type;

    OfficeHoursSlot(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity, int i, int j)
    {
        super();
        activity = channelofficehourssettingsactivity;
        index = i;
        type = j;
    }
}
