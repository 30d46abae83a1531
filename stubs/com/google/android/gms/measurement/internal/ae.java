// Stands in for Play services measurement helper: a(context, receiver) tells whether the
// receiver is declared in this app's manifest and enabled.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ae {
    private ae() {
    }

    public static boolean a(Context context, Class<?> receiverClass) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, receiverClass), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
