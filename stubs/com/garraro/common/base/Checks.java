// Stands in for a renamed Guava Preconditions.checkNotNull; hands on to Guava Preconditions.
package com.garraro.common.base;
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }
}
