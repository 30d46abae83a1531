/*
 * Reads battery state from the sticky battery-changed intent, which comes back from registering a
 * null receiver. getChargingState packs charging and screen state into bits. getBatteryLevel keeps
 * a level fraction in static fields and is synchronized on the class.
 */
package com.google.android.gms.cipher;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

public final class BatteryUtils {
    private static float batteryLevel = Float.NaN;
    private static IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    private static long lastUpdateTime;

    @TargetApi(20)
    public static int getChargingState(Context context) {
        int reportVal;
        if (context != null && context.getApplicationContext() != null) {
            Context ctx = context.getApplicationContext();
            Intent isCharging = ctx.registerReceiver((BroadcastReceiver)null, batteryFilter);
            // Any of the low three bits of the plugged extra counts as charging; a missing intent
            // counts as not charging.
            boolean charging = ((isCharging == null?0:isCharging.getIntExtra("plugged", 0)) & 7) != 0;
            PowerManager pm = (PowerManager)context.getSystemService("power");
            if (pm == null) {
                reportVal = -1;
            } else {
                boolean isScreenOn;
                if (VersionUtils.isAtLeastSdk(20)) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn();
                }

                // Bit 0 is charging and bit 1 is screen on, so charging with the screen off gives
                // 1, screen on without charging gives 2, and both give 3; -1 means there was no
                // context or no power service.
                reportVal = (charging?1:0) | (isScreenOn?1:0) << 1;
            }
        } else {
            reportVal = -1;
        }

        return reportVal;
    }

    public static synchronized float getBatteryLevel(Context context) {
        float level;
        // A cached level younger than 60 seconds is reused, and NaN forces a fresh read; e.g.
        // level 45 over scale 100 stores 0.45.
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 60000L && !Float.isNaN(batteryLevel)) {
            level = batteryLevel;
        } else {
            Context ctx = context.getApplicationContext();
            Intent batteryStatus = ctx.registerReceiver((BroadcastReceiver)null, batteryFilter);
            if (batteryStatus != null) {
                int current = batteryStatus.getIntExtra("level", -1);
                int scale = batteryStatus.getIntExtra("scale", -1);
                batteryLevel = (float)current / (float)scale;
            }

            lastUpdateTime = SystemClock.elapsedRealtime();
            level = batteryLevel;
        }

        return level;
    }
}
