// Stands in for Play services holder of the trusted caller's uid (the Play services
// app's own uid). That app is not on this device, so no uid is ever set.
package com.google.android.gms.cipher;

final class UidHolder {
    private static Integer uid;

    private UidHolder() {
    }

    static boolean isInitialized() {
        return uid != null;
    }

    static int getUid() {
        return uid;
    }
}
