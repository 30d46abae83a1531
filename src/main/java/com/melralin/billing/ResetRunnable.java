/*
 * Dismisses all shown messages when run; run never reads the stored manager.
 */
package com.melralin.billing;

import com.melralin.util.CommonUtils;

final class ResetRunnable implements Runnable {

	final GooglePlayPaymentMethod manager;

	ResetRunnable(GooglePlayPaymentMethod manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		CommonUtils.dismissAllMessages();
	}
}
