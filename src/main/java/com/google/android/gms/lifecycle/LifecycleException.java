/*
 * A checked exception carrying a message and, optionally, an underlying cause.
 */
package com.google.android.gms.lifecycle;

public final class LifecycleException extends Exception {

    public LifecycleException(String message) {
        super(message);
    }

    public LifecycleException(String message, Throwable cause) {
        super(message, cause);
    }
}
