/*
 * Runs on the main thread for a waiting worker. It registers the challenge listener, then starts
 * LoginActivity with the server, stored app, token and challenge values, and reports through the
 * queue whether the start worked.
 */
package com.garrobex.ids;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * On the UI thread: listens for the challenge result and opens LoginActivity. Puts true in the
 * queue once the activity was started, false if that failed.
 */
final class UiChallengeTask implements Runnable {
	private final RequestId requestId;
	private final IChallengeCallback challengeCallback;
	private final ArrayBlockingQueue<Boolean> resultQueue;
	private final IFailureCallback failureCallback;

	UiChallengeTask(RequestId requestId, IChallengeCallback challengeCallback,
			ArrayBlockingQueue<Boolean> resultQueue, IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.challengeCallback = challengeCallback;
		this.resultQueue = resultQueue;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		// The listener is registered before the activity starts, so the catch below can unregister
		// it again if the start throws.
		ChallengeListener$1 listener = ChallengeListener.register(IDS.appContext, challengeCallback, failureCallback);
		try {
			BBIDStorage storage = IDS.getStorage();
			LoginActivity.startChallenge(IDS.activityContext, IDS.reservedInt, requestId,
					IDS.getServerUri(), storage.pendingEntry, storage.getAppGuid(),
					storage.getRequestToken(), storage.getChallengeCode(), IDS.getRedirectUri(),
					IDS.getUserAgent());
			resultQueue.offer(Boolean.TRUE);
		} catch (RuntimeException e) {
			Ln.e(e, "request_id=%s - LoginActivity could not be started", requestId);
			// Unregistering on failure leaves no listener waiting for a result no activity will
			// send, and false tells the worker the flow never began.
			IDS.appContext.unregisterReceiver(listener);
			resultQueue.offer(Boolean.FALSE);
		}
	}
}
