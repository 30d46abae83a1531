package com.garrobex.ids;

/**
 * Pings the authorization service and hands 0 (reachable), -1 (not reachable) or -2 (no pinned trust) to the waiting caller.
 */
final class PingTask implements Runnable {
	private final RequestId requestId;
	private final java.util.concurrent.ArrayBlockingQueue<Integer> resultQueue;

	PingTask(RequestId requestId, java.util.concurrent.ArrayBlockingQueue<Integer> resultQueue) {
		this.requestId = requestId;
		this.resultQueue = resultQueue;
	}

	@Override
	public void run() {
		int result;
		try {
			result = IDS.doPingServer(requestId);
		} catch (Exception e) {
			Ln.w(e, "pingServer request_id=%s failed", requestId);
			result = -1;
		}
		resultQueue.offer(result);
	}
}
