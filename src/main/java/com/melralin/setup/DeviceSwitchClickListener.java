package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;

/**
 * Listens to the click that continues past the device switch screen
 */
final class DeviceSwitchClickListener implements View.OnClickListener
{
    final DeviceSwitchActivity activity;
    DeviceSwitchClickListener(DeviceSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Alaskaki.getEventTracker().deviceSwitchSkipCount ++;
        // Skipping clears all data with true, unlike the goAway path, which passes false.
        activity.setupManager.clearAllData(true);
    }
}
