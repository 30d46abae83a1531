// Stands in for a renamed Guava Preconditions.checkNotNull; hands on to Guava Preconditions.
package com.garraro.core.util;
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }
}
