package com.garrobex.ids;

/**
 * Opens the account management page and waits, on the IDS worker thread, until it is done.
 */
final class ManageIdentityTask implements Runnable {
	private final RequestId requestId;
	private final IFailureCallback failureCallback;
	private final Object caller;
	private final IManageIdentityCallback manageIdentityCallback;

	ManageIdentityTask(RequestId requestId, IFailureCallback failureCallback, Object caller,
			IManageIdentityCallback manageIdentityCallback) {
		this.requestId = requestId;
		this.failureCallback = failureCallback;
		this.caller = caller;
		this.manageIdentityCallback = manageIdentityCallback;
	}

	@Override
	public void run() {
		IDS.doManageIdentity(manageIdentityCallback, failureCallback, requestId);
	}
}
