package com.garrobex.ids;

/**
 * Sets, on the worker thread, the context and intent flags that IDS starts its activities with.
 */
final class SetActivityContextTask implements Runnable {
	private final android.content.Context context;
	private final int flags;

	SetActivityContextTask(android.content.Context context, int flags) {
		this.context = context;
		this.flags = flags;
	}

	@Override
	public void run() {
		IDS.activityContext = context;
		IDS.reservedInt = flags;
	}
}
