package com.garrobex.ids;

/**
 * Runs a sign-in challenge from the IDS worker thread: the login page is opened on the UI thread
 * and the challenge semaphore taken by ids_challenge is freed when the result arrives, or at once
 * when the page could not be opened.
 */
final class ChallengeTask implements Runnable {
	private final RequestId requestId;
	private final IFailureCallback wrappedFailureCallback;
	private final Object caller;
	private final IChallengeCallback challengeCallback;
	private final IFailureCallback failureCallback;

	ChallengeTask(RequestId requestId, IFailureCallback wrappedFailureCallback, Object caller,
			IChallengeCallback challengeCallback, IFailureCallback failureCallback) {
		this.requestId = requestId;
		this.wrappedFailureCallback = wrappedFailureCallback;
		this.caller = caller;
		this.challengeCallback = challengeCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public void run() {
		IChallengeCallback onSuccess = new IChallengeCallback() {
			@Override
			public void call(int reqId, int level) {
				IDS.challengeSemaphore.release();
				challengeCallback.call(reqId, level);
			}
		};
		IFailureCallback onFailure = new IFailureCallback() {
			@Override
			public void call(int reqId, int errorCode, String info) {
				IDS.challengeSemaphore.release();
				wrappedFailureCallback.call(reqId, errorCode, info);
			}
		};
		if (!IDS.runChallengeOnUiThread(onSuccess, onFailure, requestId)) {
			Ln.e("IDS.do_challenge request_id=%s could not open the login page", requestId);
			IDS.challengeSemaphore.release();
			wrappedFailureCallback.call(requestId.getRequestId(), 49999, "Login page could not be opened");
		}
	}
}
