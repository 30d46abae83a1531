/*
 * A Runnable that finishes the given SdkInterfaceActivity when it runs.
 */
package com.melralin;

final class FinishRunnable implements Runnable {
	
	final SdkInterfaceActivity activity;
	
	FinishRunnable(SdkInterfaceActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
