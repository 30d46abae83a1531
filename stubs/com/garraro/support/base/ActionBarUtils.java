// Stands in for a renamed Guava Preconditions.checkNotNull; hands on to Guava Preconditions.
package com.garraro.support.base;
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }
}
