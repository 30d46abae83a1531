/*
 * Runnable that runs one get-token request. Any Exception it throws becomes failure 50012 with the
 * exception text rather than escaping to the worker thread.
 */
package com.garrobex.ids;

/**
 * Runs ids_get_token on the IDS worker thread.
 */
final class GetTokenTask implements Runnable {
	private final RequestId requestId;
	private final Object caller;
	private final String tokenType;
	private final String appliesTo;
	private final IGetTokenCallback tokenCallback;
	private final IFailureCallback failureCallback;

	GetTokenTask(RequestId requestId, Object caller, String tokenType, String appliesTo,
			IGetTokenCallback tokenCallback, IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.caller = caller;
		this.tokenType = tokenType;
		this.appliesTo = appliesTo;
		this.tokenCallback = tokenCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		try {
			// doGetToken delivers both success and server failures through the callbacks. This
			// catch sees only exceptions that escape it.
			IDS.doGetToken(tokenType, appliesTo, tokenCallback, failureCallback, requestId);
		} catch (Exception e) {
			Ln.w(e, "do_get_token request_id=%s failed", requestId);
			failureCallback.call(requestId.getRequestId(), 50012, e.toString());
		}
	}
}
