/*
 * Tells whether the device is a watch by asking PackageManager for the watch system feature, but
 * only once the SDK level check passes.
 */
package com.google.android.gms.cipher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

public final class WearUtils {

    @TargetApi(20)
    public static boolean isWatchDevice(Context context) {
        boolean isWatch;
        // Below SDK 20 this always reports false without asking PackageManager.
        if (!VersionUtils.isAtLeastSdk(20)) {
            isWatch = false;
        } else {
            // A null context throws here, but only on SDK 20 or newer.
            PackageManager pm = context.getPackageManager();
            isWatch = pm.hasSystemFeature("android.hardware.type.watch");
        }

        return isWatch;
    }
}
