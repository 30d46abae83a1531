// Stands in for renamed Guava Preconditions (a: checkNotNull / checkArgument, b: checkState);
// hands on to com.google.common.base.Preconditions.
package com.garraro.a.a;

import com.google.common.base.Preconditions;

public final class p {
    private p() {
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static void a(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void a(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }

    public static void b(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void b(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
    }
}
