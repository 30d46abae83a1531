/*
 * Records which office hours slot was tapped, as the tag on the clicked view.
 */
package com.melralin.ui.activities;

import android.view.View;

final class OfficeHoursTagClickListener
    implements View.OnClickListener
{

    final ChannelOfficeHoursSettingsActivity activity;

    OfficeHoursTagClickListener(ChannelOfficeHoursSettingsActivity channelofficehourssettingsactivity)
    {
        super();
        activity = channelofficehourssettingsactivity;
    }

    /**
     * The stored `selectedSlot` tells the next `OfficeHoursTimeSetListener` callback which day and
     * field to update.
     */
    public final void onClick(View view)
    {
        activity.selectedSlot = (OfficeHoursSlot)view.getTag();
    }
}
