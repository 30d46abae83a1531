package com.garrobex.ids;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work from the IDS worker thread to the main thread.
 */
final class UiThreadRunner {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private UiThreadRunner() {
	}

	static void runOnUiThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
}
