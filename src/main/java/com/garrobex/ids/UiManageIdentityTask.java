/*
 * Runs on the main thread. It registers the manage-identity listener together with the done task,
 * then starts EditActivity with the server, stored app, nonce, entropy and request-token values.
 * Later results go through the listener, but a failure to start is reported right here.
 */
package com.garrobex.ids;

import android.content.BroadcastReceiver;

/**
 * On the UI thread: listens for the manage-identity result and opens EditActivity; if the page
 * cannot be opened the flow fails and ends at once.
 */
final class UiManageIdentityTask implements Runnable {
	private final RequestId requestId;
	private final IManageIdentityCallback manageIdentityCallback;
	private final IFailureCallback failureCallback;
	private final Runnable doneTask;

	UiManageIdentityTask(RequestId requestId, IManageIdentityCallback manageIdentityCallback,
			IFailureCallback failureCallback, Runnable doneTask) {
		this.requestId = requestId;
		this.manageIdentityCallback = manageIdentityCallback;
		this.failureCallback = failureCallback;
		this.doneTask = doneTask;
	}

	@Override
	public void run() {
		BroadcastReceiver receiver = ManageIdentityListener.register(IDS.appContext,
				manageIdentityCallback, failureCallback, doneTask);
		try {
			BBIDStorage storage = IDS.getStorage();
			EditActivity.startEditView(IDS.activityContext, requestId, IDS.getServerUri(),
					storage.pendingEntry, storage.getAppGuid(), IDS.getRedirectUri(),
					storage.getNonce(), storage.getServerEntropy(), storage.getRequestToken(),
					IDS.getUserAgent());
		} catch (RuntimeException e) {
			Ln.e(e, "request_id=%s - EditActivity could not be started", requestId);
			IDS.appContext.unregisterReceiver(receiver);
			// The caller's failure callback gets 49999 with a fixed info string directly, since
			// the listener was just removed and cannot report it.
			failureCallback.call(requestId.getRequestId(), 49999, "Account page could not be opened");
			// doneTask runs after the failure callback, so whatever waits on it is released only
			// once the caller has been told.
			doneTask.run();
		}
	}
}
