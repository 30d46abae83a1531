// Stands in for Play services error texts: the message and button shown when the
// services are missing.
package com.google.android.gms.common.internal;

import android.content.Context;

public final class zzg {
    private zzg() {
    }

    /** The message for the given status; appName names the app that needs the services. */
    public static String zzc(Context context, int status, String appName) {
        switch (status) {
            case 1:
                return appName + " won't run without Google Play services, which are missing from your device.";
            case 2:
                return appName + " won't run unless you update Google Play services.";
            case 3:
                return appName + " won't work unless you enable Google Play services.";
            default:
                return "Unknown issue with Google Play services.";
        }
    }

    /** The text of the button that resolves the given status, or null when there is none. */
    public static String zzh(Context context, int status) {
        switch (status) {
            case 1:
                return "Get Google Play services";
            case 2:
                return "Update";
            case 3:
                return "Enable";
            default:
                return null;
        }
    }
}
