/*
 * Runs IDS.doVerifyEmail with the caller's callbacks for one request. Any Exception it throws is
 * logged and turned into a 50012 failure that carries the exception text.
 */
package com.garrobex.ids;

/**
 * Asks for the email confirmation mail on the IDS worker thread.
 */
final class VerifyEmailTask implements Runnable {
	private final RequestId requestId;
	private final Object caller;
	private final IChallengeCallback challengeCallback;
	private final IFailureCallback failureCallback;

	VerifyEmailTask(RequestId requestId, Object caller, IChallengeCallback challengeCallback,
			IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.caller = caller;
		this.challengeCallback = challengeCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		try {
			IDS.doVerifyEmail(challengeCallback, failureCallback, requestId);
		} catch (Exception e) {
			Ln.w(e, "do_verify_email request_id=%s failed", requestId);
			// The exception's toString, meaning its class name and message, becomes the info
			// string.
			failureCallback.call(requestId.getRequestId(), 50012, e.toString());
		}
	}
}
