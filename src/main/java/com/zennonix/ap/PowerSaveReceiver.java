package com.zennonix.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

final class PowerSaveReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            final PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Every exception, including reflection failures, is swallowed here; the receiver only
            // logs.
            try {                    
                if (action.equals(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)) {
                    if (power.isPowerSaveMode()) {
                        Ln.warn("In power save mode");
                    } else {
                        Ln.warn("Not in power save mode");
                    }
                }

                // The idle-mode action and isDeviceIdleMode exist from API 23 onward and are
                // reached through reflection.
                if (Build.VERSION.SDK_INT >= 23) {
                    final String ACTION_DEVICE_IDLE_MODE_CHANGED = (String) PowerManager.class.getField("ACTION_DEVICE_IDLE_MODE_CHANGED").get(null);
                    if (ACTION_DEVICE_IDLE_MODE_CHANGED != null && action.equals(ACTION_DEVICE_IDLE_MODE_CHANGED)) {
                        Object o = PowerManager.class.getMethod("isDeviceIdleMode").invoke(power);
                        // A null or false result is logged as not in doze mode.
                        if (o != null && (boolean)o == Boolean.TRUE) {
                            Ln.warn("In doze mode");
                        } else {
                            Ln.warn("Not in doze mode");
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
    }
}
