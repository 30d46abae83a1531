/*
 * Checked exception that carries an IabResult built from a response code and a message. Its text
 * is the result's formatted message, and it can hold an optional cause.
 */
package com.melralin.billing;

public final class IabException extends Exception {

	/**
	 * Package-private so that InventoryQueryTask can read the code and message back.
	 */
	IabResult result;

	private IabException(IabResult result) {
		this(result, null);
	}

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	private IabException(IabResult result, Exception cause) {
		super(result.message, cause);
		this.result = result;
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

}
