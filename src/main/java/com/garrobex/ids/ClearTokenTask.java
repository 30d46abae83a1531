/*
 * Runnable that performs one clear-token request. Any Exception thrown by that request becomes a
 * failure callback with code 50012 and the exception text, so it does not escape run on the worker
 * thread.
 */
package com.garrobex.ids;

/**
 * Runs ids_clear_token on the IDS worker thread.
 */
final class ClearTokenTask implements Runnable {
	private final RequestId requestId;
	private final Object caller;
	private final String tokenType;
	private final String appliesTo;
	private final IClearTokenCallback clearTokenCallback;
	private final IFailureCallback failureCallback;

	ClearTokenTask(RequestId requestId, Object caller, String tokenType, String appliesTo,
			IClearTokenCallback clearTokenCallback, IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.caller = caller;
		this.tokenType = tokenType;
		this.appliesTo = appliesTo;
		this.clearTokenCallback = clearTokenCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		// doClearToken reports its own outcome through the callbacks. This catch sees only
		// exceptions that escape it.
		try {
			IDS.doClearToken(appliesTo, clearTokenCallback, failureCallback, requestId);
		} catch (Exception e) {
			Ln.w(e, "do_clear_token request_id=%s failed", requestId);
			failureCallback.call(requestId.getRequestId(), 50012, e.toString());
		}
	}
}
