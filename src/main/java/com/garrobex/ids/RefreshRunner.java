package com.garrobex.ids;

/**
 * Runs a request-token refresh on the calling (worker) thread; failures are only logged.
 */
final class RefreshRunner {
	private RefreshRunner() {
	}

	static void refresh(RefreshRequest reason) {
		RequestId requestId = new RequestId();
		Ln.t("refresh request_id=%s by %s", requestId, reason);
		try {
			IDS.refreshToken(requestId);
		} catch (Exception e) {
			Ln.w(e, "refresh request_id=%s failed", requestId);
		}
	}
}
