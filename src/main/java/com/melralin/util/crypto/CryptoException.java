/*
 * Checked exception for cipher and key-derivation failures; SecurePreferences turns it into a
 * RuntimeException when encrypting and into a null result when decrypting.
 */
package com.melralin.util.crypto;

final class CryptoException extends Exception {
    protected CryptoException(String message) {
        super(message);
    }

    protected CryptoException(Throwable cause) {
        super(cause);
    }

    protected CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
