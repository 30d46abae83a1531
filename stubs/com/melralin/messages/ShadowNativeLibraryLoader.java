// Stands in for the device's native libraries (not on this machine): a Robolectric shadow that loads none.
package com.melralin.messages;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's native libraries under Robolectric: this machine has none to load,
 * so loading them does nothing.
 */
@Implements(NativeLibraryLoader.class)
public class ShadowNativeLibraryLoader {
    @Implementation
    public static void loadLibraries(Context context) {
    }
}
