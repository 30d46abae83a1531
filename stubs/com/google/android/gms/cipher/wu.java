// Stands in for Play services platform-version helper: a(level) tells whether the
// device runs at least that API level.
package com.google.android.gms.cipher;

import android.os.Build;

public final class wu {
    private wu() {
    }

    public static boolean a(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
