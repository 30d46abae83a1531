package com.garrobex.ids;

/**
 * Hands a failure on to the client's callback; an exception thrown by the client is logged so it
 * cannot stop the IDS worker.
 */
final class FailureCallbackWrapper implements IFailureCallback {
	private final IFailureCallback wrapped;

	FailureCallbackWrapper(IFailureCallback wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public void call(int requestId, int errorCode, String info) {
		try {
			wrapped.call(requestId, errorCode, info);
		} catch (RuntimeException e) {
			Ln.e(e, "failure callback of request_id=%d threw", requestId);
		}
	}
}
