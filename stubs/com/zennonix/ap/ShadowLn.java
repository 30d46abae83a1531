// Stands in for Ln's native log call (not on this machine): a Robolectric shadow that logs to the Android log.
package com.zennonix.ap;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for Ln's native log call: the device's native library is not on this machine,
 * so the line goes to the Android log at the same level.
 */
@Implements(Ln.class)
public class ShadowLn {
    @Implementation
    protected static void log(int level, String msg) {
        Log.println(level, "Ln", msg);
    }
}
