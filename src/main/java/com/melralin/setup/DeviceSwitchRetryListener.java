/*
 * Handles the retry button on the device switch screen. It bumps the retry counter and registers a
 * new device switch request with an empty argument in the activity's user data model.
 */
package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.ObjectStore;
import com.melralin.model.SetupDeviceSwitchRequest;

/**
 * Listens to the click that requests the device switch again
 */
final class DeviceSwitchRetryListener implements View.OnClickListener
{
    final DeviceSwitchActivity activity;
    DeviceSwitchRetryListener(DeviceSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The counter is bumped before the request is registered, so a retry that fails is still
        // counted.
        Alaskaki.getEventTracker().deviceSwitchRetryCount ++;
        ((ObjectStore) activity.userDataModel).register(new SetupDeviceSwitchRequest(""));
    }
}
