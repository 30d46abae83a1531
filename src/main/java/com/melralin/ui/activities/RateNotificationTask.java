/*
 * Calls MainActivity.access$4000 whenever the "rateBbmNotification" global's value object has
 * "enabled" set to true.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class RateNotificationTask extends ObservableMonitor
{
    final MainActivity activity;

    RateNotificationTask(MainActivity activity)
    {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        // optBoolean gives false when "enabled" is absent, so a missing key leaves the call out.
        if (Alaskaki.getAppModels().serviceModel.getGlobal("rateBbmNotification").getValueObject().optBoolean("enabled"))
        {
            MainActivity.access$4000(activity);
        }
    }
}
