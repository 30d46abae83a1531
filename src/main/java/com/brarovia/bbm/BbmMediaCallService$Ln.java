package com.brarovia.bbm;

import android.util.Log;

/**
 * Log helper of the media call library; every line goes to logcat under one tag.
 */
final class BbmMediaCallService$Ln {
	private static final String TAG = "BbmMediaCall";

	static void d(String msg) {
		Log.d(TAG, msg);
	}

	static void i(String msg) {
		Log.i(TAG, msg);
	}

	static void e(String msg) {
		Log.e(TAG, msg);
	}
}
