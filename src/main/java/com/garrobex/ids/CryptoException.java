package com.garrobex.ids;

/**
 * A key derivation, signature or encryption step of IDS failed.
 */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(Throwable cause) {
		super(cause);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
