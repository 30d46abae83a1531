/*
 * Checked exception for billing errors, created with or without a message.
 */
package com.melralin.billing;

public final class BillingException extends Exception
{

	public BillingException()
	{
	}

	public BillingException(String string)
	{
		super(string);
	}

}
