/*
 * Cancel listener that wakes a thread blocked in runSync: notify ends the wait on lock, after
 * which runSync's signal check throws, and the interrupt on the recorded background thread also
 * breaks the wait.
 */
package com.melralin.providers;

import android.os.CancellationSignal;

import com.melralin.BbmLog;

final class WaitCancelListener implements CancellationSignal.OnCancelListener
{
	final WaitForOtherThreadRunnable runnable;
	
	WaitCancelListener(final WaitForOtherThreadRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
    public final void onCancel() {
		BbmLog.logInfo("WFOTR.cancel: start id=" + this.runnable.id + " mBackgroundThread=" + this.runnable.backgroundThread);
		synchronized (this.runnable.lock) {
			this.runnable.lock.notify();
		}
		this.runnable.backgroundThread.interrupt();
		BbmLog.logInfo("WFOTR.cancel: done id=" + this.runnable.id + " mBackgroundThread=" + this.runnable.backgroundThread);
    }
}
