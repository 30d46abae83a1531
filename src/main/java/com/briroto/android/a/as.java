/*
 * Holds a single int constant, common_days_1d, referred to by name.
 */
package com.briroto.android.a;

public final class as {
    public static final int common_days_1d = 2131230741;
}
