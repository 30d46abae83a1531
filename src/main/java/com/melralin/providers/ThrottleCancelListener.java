/*
 * Cancel listener that interrupts the thread sleeping in CallerThrottler.throttle; throttle then
 * clears the interrupt and throwIfCanceled throws.
 */
package com.melralin.providers;

import android.os.CancellationSignal;

import com.melralin.BbmLog;

final class ThrottleCancelListener implements CancellationSignal.OnCancelListener
{
	final Thread thread;
	
	final CallerThrottler throttler;
	
	ThrottleCancelListener(final CallerThrottler throttler, final Thread thread) {
		this.throttler = throttler;
		this.thread = thread;
	}
	
	@Override
    public final void onCancel() {
		BbmLog.logDebug("throttleCallerCheck: onCancel: need to wake up sleeping thread=" + this.thread);
		this.thread.interrupt();
    }
}
