package com.melralin.setup;

import com.melralin.async.ObservableMonitor;

/**
 * A poller that checks that we are in a state of device switch. If we are not, then setup
 * continues
 *
 */
final class DeviceSwitchWatcher extends ObservableMonitor
{
    final DeviceSwitchActivity activity;

    /**
     * The device switch watch monitor needs a host
     * @param activity the activity that displays device switch screen
     */
    DeviceSwitchWatcher(DeviceSwitchActivity activity)
    {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() {
        final SetupStatus status = activity.setupManager.activeScreenSource.get();
        // Any state other than STATE_DEVICE_SWITCH moves the host on, whatever caused the change.
        if (status.state != SetupState.STATE_DEVICE_SWITCH) {
            activity.proceed();
        }
    }
}
