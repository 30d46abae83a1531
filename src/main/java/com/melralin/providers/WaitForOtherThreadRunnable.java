/*
 * Lets a background thread hand work to a Handler's thread and block until it finishes. runSync
 * posts the runnable, then waits on lock in ten-second slices until notifyDone sets done. run
 * calls doWork then notifyDone, but a subclass may override run and call notifyDone later. A
 * CancellationSignal given to the constructor gets a WaitCancelListener, so a cancel wakes the
 * waiter.
 */
package com.melralin.providers;

import android.annotation.TargetApi;
import android.os.CancellationSignal;
import android.os.Handler;

import com.melralin.BbmLog;

/**
 * Runnable instance that waits for the work to be done on the UI thread
 */
public abstract class WaitForOtherThreadRunnable implements Runnable
{

	// set when waiting for the other thread timed out
	boolean timedOut;

	Object lock;

	/**
	 * Per-instance id for logs, taken from a static counter at construction.
	 */
	protected int id;

	private static int nextId;

	private Handler handler;
	private ProviderResult result;

	/**
	 * Set under lock in notifyDone; volatile so runSync's unlocked check sees it.
	 */
	private volatile boolean done;

	/**
	 * The constructing thread is the one a cancel interrupts, so the runnable should be built on
	 * the thread that calls runSync.
	 */
	Thread backgroundThread;
	protected CancellationSignal signal;

	static {
		WaitForOtherThreadRunnable.nextId = 0;
	}

	protected WaitForOtherThreadRunnable(final Handler handler) {
		this(handler, null);
	}

	@TargetApi(16)
	protected WaitForOtherThreadRunnable(final Handler handler, final CancellationSignal cancellationSignal) {
		this.lock = new Object();
		this.id = ++WaitForOtherThreadRunnable.nextId;
		this.handler = handler;
		this.signal = cancellationSignal;
		this.backgroundThread = Thread.currentThread();
		if (this.signal != null) {
			this.signal.setOnCancelListener(new WaitCancelListener(this));
		}
	}

	@Override
	public void run() {
		BbmLog.logDebug("WFOTR.run: start id=" + this.id);
		this.notifyDone(this.doWork());
	}

	protected final void notifyDone(final ProviderResult result) {
		BbmLog.logDebug("WFOTR.notifyDone: about to notify id=" + this.id);
		this.result = result;
		synchronized (this.lock) {
			this.done = true;
			this.lock.notify();
		}
		BbmLog.logDebug("WFOTR.notifyDone: done notify id=" + this.id);
	}

	public abstract ProviderResult doWork();

	public final ProviderResult runSync() throws InterruptedException {
		BbmLog.logDebug("WFOTR.runSync: start id=" + this.id);
		// Waiting on the handler's own thread would stop the posted work from ever running, so
		// that is refused.
		if (Thread.currentThread() == this.handler.getLooper().getThread()) {
			throw new IllegalArgumentException("Handler can not be for current thread " + Thread.currentThread());
		}
		if (!this.handler.post((Runnable)this)) {
			BbmLog.logWarning("WFOTR: failed to post, can not get response id=" + this.id);
			throw new IllegalStateException("Failed to post runnable to UI thread, content provider request failed");
		}
		// Fast path when the work finished between posting and this check.
		if (this.done) {
			BbmLog.logDebug("WFOTR: mDone before sync id=" + this.id);
		} else {
			synchronized (this.lock) {
				// wait for asynchronous operation to complete
				int count = 0;
				// done is checked under the lock notifyDone also takes, so a notify cannot fall
				// between check and wait. count reaches 3 after three 10 s waits, so the next pass
				// calls onTimeout and throws.
				while (!this.done) {
					if (count > 0) {
						BbmLog.logInfo("WFOTR: Waiting for other thread to finish... count=" + count + " id=" + this.id);
						if (count > 2) { // final timeout, 30 seconds
							this.onTimeout();
							throw new IllegalStateException("Waited too long for UI thread to complete, failing request");
						}
					} else {
						BbmLog.logDebug("WFOTR: About to wait for other thread id=" + this.id);
					}
					this.lock.wait(10000L);
					++count;
					// After each wake, a canceled signal throws OperationCanceledException instead
					// of waiting again.
					if (this.signal != null) {
						this.signal.throwIfCanceled();
					}
				}
			}
		}
		BbmLog.logDebug("WFOTR.runSync: mDone id=" + this.id);
		return this.result;
	}

	protected void onTimeout() {
		this.timedOut = true;
	}

	public final int getId() {
		return this.id;
	}
	
}
