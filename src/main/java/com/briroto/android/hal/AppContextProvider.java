/*
 * Supplies the session's Context and storage, and holds a process-wide static application context
 * used by static helpers such as the connectivity probe factory. Constructing an instance also
 * overwrites that static context and initializes the Play Services helper. The static methods
 * check a permission and look up manifest receivers within the app's own package.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import com.briroto.android.hal.gms.common.PlayServicesHelper;

public final class AppContextProvider implements Session {
    public AppContextProvider(Context context)
    {
        // copy reference
        this.context = context;

        this.storage = new NotificationIconMap();

        // Unlike ensureContext, this always replaces any previously stored static context.
        appContext = context;

        PlayServicesHelper.initialize();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public CodeConverter getStorage()
    {
        return this.storage;
    }

    /**
     * A non-null argument is returned unchanged and becomes the static context only if none is
     * stored. A null argument is replaced by the stored context, which may itself be null.
     */
    public static Context ensureContext(Context context) {
        if (context != null) {
            if (appContext == null) {
                appContext = context;
            }
        } else {
            context = appContext;
        }
        return context;
    }

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks the permission for this app's own package.
        return (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public static List<ResolveInfo> queryReceivers(Context context, String name) {
        Intent intent = new Intent(name, null);
        // Restricting the intent to this package lists only receivers that this app declares for
        // the action.
        intent.setPackage(context.getPackageName());
        return context.getPackageManager().queryBroadcastReceivers(intent, 0);
    }

    public static boolean isReceiverRegistered(Context context, String name, String className) {
        List<ResolveInfo> receivers = queryReceivers(context, name);
        if (receivers != null) {
            for (ResolveInfo receiver : receivers) {
                if (receiver.activityInfo != null) {
                    String name2 = receiver.activityInfo.name;
                    // Matches the full class name exactly; entries without activity info or
                    // without a name are skipped.
                    if (name2 != null && name2.equals(className)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Context appContext = null;

    private Context context;
    private CodeConverter storage;
}
