/*
 * Two static checks: whether the process uid matches the uid stored in UidHolder, which needs the
 * zzd.zzakE flag set and the holder initialized, and whether an installed package is in the
 * stopped state.
 */
package com.google.android.gms.cipher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.google.android.gms.common.internal.zzd;

public final class ApplicationUtils {

    public static boolean isCallerTrusted() {
        if (!zzd.zzakE) return false;
        if (!UidHolder.isInitialized()) return false;
        return UidHolder.getUid() == Process.myUid();
    }

    public static boolean isPackageStopped(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            return (ai.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives false instead of throwing.
            return false;
        }
    }
}
