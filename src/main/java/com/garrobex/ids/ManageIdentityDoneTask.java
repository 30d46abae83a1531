package com.garrobex.ids;

/**
 * Ends one manage-identity flow: frees the challenge semaphore taken by ids_manage_identity and wakes the waiting worker.
 */
final class ManageIdentityDoneTask implements Runnable {
	private final RequestId requestId;
	private final java.util.concurrent.CountDownLatch doneLatch;

	ManageIdentityDoneTask(RequestId requestId, java.util.concurrent.CountDownLatch doneLatch) {
		this.requestId = requestId;
		this.doneLatch = doneLatch;
	}

	@Override
	public void run() {
		Ln.t("manage_identity request_id=%s done - releasing challenge semaphore", requestId);
		IDS.challengeSemaphore.release();
		doneLatch.countDown();
	}
}
