// Stands in for the ZXing Android client's PowerStatusReceiver: on battery the inactivity countdown
// runs; while plugged in it is cancelled.
package com.google.zxing.client.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class PowerReceiver extends BroadcastReceiver {
    private final InactivityTimer timer;

    PowerReceiver(InactivityTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            boolean onBatteryNow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            if (onBatteryNow) {
                timer.restartTimer();
            } else {
                timer.cancelTask();
            }
        }
    }
}
