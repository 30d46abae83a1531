/*
 * Converts milliseconds to whole seconds by truncating division: 1999 gives 1.
 */
package com.google.android.gms.cipher;

import java.util.regex.Pattern;

public final class TimeUtils {
    private static Pattern pattern = null;

    public static int toSeconds(final int millis) {
        return millis / 1000;
    }
}
