/*
 * Package-private checked exception that carries only a message string.
 */
package com.google.android.gms.cipher;

final class InAppBillingException extends Exception {
    public InAppBillingException(String message) {
        super(message);
    }
}
