/*
 * Compares the device's SDK_INT with a required API level.
 */
package com.google.android.gms.cipher;

import android.os.Build;

public final class VersionUtils {
    public static boolean isAtLeastSdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
