// Stands in for GooglePlayServicesUtil. No Play services package is on this device,
// so the check answers SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

public final class GooglePlayServicesUtil {
    /** Package of the services app whose presence is checked. */
    static final String SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (Exception e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        return ConnectionResult.SUCCESS;
    }

    /** The label of the calling app, used in the error messages. */
    public static String zzao(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The intent that resolves the given error: the store page of the services app. */
    public static Intent zzbv(int errorCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + SERVICES_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static String errorName(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING";
            default:
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }
}
