/*
 * Pairs a billing response code with a readable message. Code 0 counts as success and every other
 * code counts as failure.
 */
package com.melralin.billing;

public final class IabResult {

	public int responseCode;
	String message;

	public IabResult(int responseCode, String message) {
		this.responseCode = responseCode;
		// A null or blank message falls back to the code's description. Otherwise the description
		// is appended, so message X with code 7 becomes "X (response: <description of 7>)".
		if (message == null || message.trim().length() == 0) {
			this.message = BillingHelper.getResponseDescription(responseCode);
		} else {
			this.message = message + " (response: " + BillingHelper.getResponseDescription(responseCode) + ")";
		}
	}

	public final boolean isSuccess() {
		return responseCode == 0;
	}

	public final boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public final String toString() {
		return "IabResult: " + message;
	}
}
