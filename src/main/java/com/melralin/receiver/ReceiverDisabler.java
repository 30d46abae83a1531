/*
 * Turns off the location/timezone, network, connectivity and boot receivers through
 * PackageManager, after first running the BBM setup reminder check.
 */
package com.melralin.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melralin.BbmLog;

/**
 * Simple utility class to disable some broadcast receivers for this application.
 */
public final class ReceiverDisabler
{
    public static void disableReceivers(final Context context)
    {
	    // The reminder check runs first, so its alarm or notification is arranged while the app
	    // still has control.
	    NotifyBbmSetupReceiver.checkSetupNotification(context);
        ComponentName locationTimezoneReceiver = new ComponentName(context, LocationTimeZoneChangedReceiver.class);
        ComponentName networkMonitorReceiver = new ComponentName(context, NetworkChangeMonitor.class);
        ComponentName connectivityChangeReceiver = new ComponentName(context, ConnectivityChangeReceiver.class);
        ComponentName bootReceiver = new ComponentName(context, BootCompletedReceiver.class);
        final PackageManager pm = context.getPackageManager();

        BbmLog.logInfo("AppKillingBroadcastReceiver disabling broadcast receivers");
        // 2 is COMPONENT_ENABLED_STATE_DISABLED and 1 is DONT_KILL_APP. The setting persists
        // across process restarts and reboots until it is changed again, so these receivers stay
        // off.
        pm.setComponentEnabledSetting(locationTimezoneReceiver, 2, 1);
        pm.setComponentEnabledSetting(networkMonitorReceiver, 2, 1);
        pm.setComponentEnabledSetting(connectivityChangeReceiver, 2, 1);
        pm.setComponentEnabledSetting(bootReceiver, 2, 1);
    }
}
