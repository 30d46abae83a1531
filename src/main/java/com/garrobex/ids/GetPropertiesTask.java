/*
 * Runnable that runs one get-properties request. Any Exception it throws is reported as failure
 * 50012 with the exception text instead of reaching the worker thread.
 */
package com.garrobex.ids;

/**
 * Runs ids_get_properties on the IDS worker thread.
 */
final class GetPropertiesTask implements Runnable {
	private final RequestId requestId;
	private final int flags;
	private final String[] properties;
	private final Object caller;
	private final IGetPropertiesCallback propertyCallback;
	private final IFailureCallback failureCallback;

	GetPropertiesTask(RequestId requestId, int flags, String[] properties, Object caller,
			IGetPropertiesCallback propertyCallback, IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.flags = flags;
		this.properties = properties;
		this.caller = caller;
		this.propertyCallback = propertyCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		try {
			// Success and server failures come back through the callbacks inside doGetProperties.
			// This catch sees only exceptions that escape it.
			IDS.doGetProperties(properties, propertyCallback, failureCallback, requestId);
		} catch (Exception e) {
			Ln.w(e, "do_get_properties request_id=%s failed", requestId);
			failureCallback.call(requestId.getRequestId(), 50012, e.toString());
		}
	}
}
