package com.briroto.android.hal;

import com.briroto.android.core.Logger2;

/**
 * Timer to re-check whether we have a necessary permission for location services.
 */
final class PermissionTimer implements Runnable
{
    @Override
    public void run()
    {
        Logger2.log(1, "[PermissionTimer] Permission timer fired");
        // Cleared before re-posting; otherwise startPermissionTimer would see a pending timer and
        // do nothing.
        _owner._permissionTimer = null;
        // Keeps re-posting every 15 s until permission is granted; only LocationProvider.stop
        // cancels it.
        if (!LocationProvider.hasLocationPermission(_owner._context))
        {
            // We don't yet have permission to access location services,
            // so reset the timer and try again in a bit.
            _owner.startPermissionTimer(_callback);
        }
        else
        {
            // We have the permission we need. Now start the location provider.
            _callback.start();
        }
    }

    public PermissionTimer(LocationProvider owner, com.briroto.android.common.Controller callback)
    {
        _owner = owner;
        _callback = callback;
    }

    private com.briroto.android.common.Controller _callback;
    final LocationProvider _owner;
}
