/*
 * Limits how often and how concurrently one calling app, identified by its uid, may pass through
 * throttle. The constructor builds a caller description once, used only in logs and exception
 * text. throttle rejects a third concurrent thread, records each call time, and sleeps the caller
 * while more than five calls fall within five seconds. The sleep happens while holding
 * callTimesLock, so other threads of the same caller queue behind it. A CancellationSignal can cut
 * the sleep short through ThrottleCancelListener, and a canceled call's time is taken back out of
 * the history.
 */
package com.melralin.providers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import com.melralin.BbmLog;

import java.util.LinkedList;

/**
 *  helper class to throttle calls from different clients
 * Ensure we don't have too many calls from individual clients
 */
public final class CallerThrottler
{
	/**
	 * Threads currently inside throttle, guarded by this object's monitor; raised on entry and
	 * lowered in the finally block, so a rejected call still frees its slot.
	 */
	private int concurrentCalls;
	private String callerInfo;
	private int totalCalls;
	private boolean throttling;
	/**
	 * Call times in ascending order, since each is appended with the current time; guarded by
	 * callTimesLock.
	 */
	LinkedList<Long> recentCallTimes = new LinkedList();
	Object callTimesLock;
	
	private long windowStart;
	private int windowCount;
	
	/**
	 * Joins every package sharing the uid into one string, each with its version code and name; a
	 * missing package stops the listing and appends the failure instead.
	 */
	protected CallerThrottler(final Context context, final int callerUid) {
		this.callTimesLock = new Object();
		final PackageManager packageManager = context.getPackageManager();
		final String[] packagesForUid = packageManager.getPackagesForUid(callerUid);
		if (packagesForUid != null && packagesForUid.length > 0) {
			final StringBuilder sb = new StringBuilder();
			
			try {
				int i = 0;
				while (i < packagesForUid.length) {
					if (i > 0) {
						sb.append(", ");
					}
					sb.append(packagesForUid[i]);
					final PackageInfo packageInfo = packageManager.getPackageInfo(packagesForUid[i], 0);
					sb.append(" - version code=").append(packageInfo.versionCode).append(" name=").append(packageInfo.versionName);
					++i;
				}
			} catch (PackageManager.NameNotFoundException ex) {
				BbmLog.logWarning(ex, "ClientAppCallStats: failed to get info ", new Object[0]);
				sb.append("Failed to get app info: ").append(ex);
			}
			this.callerInfo = sb.toString();
		} else {
			this.callerInfo = "UNKNOWN APP! callerUid=" + callerUid;
		}
	}
	
	@TargetApi(16)
	protected final long throttle(final CancellationSignal cancellationSignal) {
		// returns the time recorded for this call, or -1 if it was dropped after a cancellation
	    long result = -1;
		boolean removed = false;
		Thread currentThread = null;
		try {
			final int calls;
			// Uses this object's monitor, not callTimesLock, so the concurrency check never waits
			// behind a sleeping thread.
			synchronized (this) {
				calls = ++this.concurrentCalls;
			}
			if (calls > 2) {
				final String s = "Called by " + this.concurrentCalls + " threads at once not allowed by app " + this.callerInfo;
				BbmLog.logWarning("throttleCallerCheck: " + s);
				throw new IllegalArgumentException(s);
			}

			if (this.throttling) {
				this.logThrottled("throttleCallerCheck: will probably be blocked by other thread doing throttling (ignore Long monitor contention warning message) mCallerInfo=" + this.callerInfo + " mTotalCalls=" + this.totalCalls + " mRecentCallTimes.size=" + this.recentCallTimes.size() + " mConcurrentThreads=" + this.concurrentCalls);
			}

			if (cancellationSignal != null) {
				cancellationSignal.throwIfCanceled();
			}

			// throttle when more than 5 calls fall within the last 5 seconds
			final int throttleAbove = 5;
			final int throttleWindow = 5000;

			// Held through recording, pruning and sleeping, so a queued thread later sees the
			// history the sleeper left.
			synchronized (this.callTimesLock) {
				long cutoff = 0L;
				int floorCount = 0;
				long floorCutoff = 0L;
				long sinceFloor = 0L;
				long sleepTime = 0L;

				if (cancellationSignal != null) {
					cancellationSignal.throwIfCanceled();
				}
				++this.totalCalls;
				result = System.currentTimeMillis();
				this.recentCallTimes.add(result);
				BbmLog.logVerbose("throttleCallerCheck: now=" + result + " mCallerInfo=" + this.callerInfo + " mTotalCalls=" + this.totalCalls + " mRecentCallTimes.size=" + this.recentCallTimes.size() + " mConcurrentThreads=" + this.concurrentCalls);
				
				if (recentCallTimes.size() > throttleAbove) {
					// clump start cutoff
					cutoff = result - throttleWindow;
	
					// Walks newest to oldest, so removing index i never shifts entries still to
					// visit, and floorCutoff ends as the oldest kept time.
					for (int i = recentCallTimes.size() - 1; i >= 0; --i) {
						final long longValue = recentCallTimes.get(i).longValue();
						if (longValue > cutoff) {
							// keep, remembering the oldest kept call time
							++floorCount;
							floorCutoff = longValue;
						} else {
							// remove
							recentCallTimes.remove(i);
						}
					}
					if (floorCount > throttleAbove) {
						// we need to wait
						sinceFloor = result - floorCutoff;
						// Example: six kept times, the oldest 1200 ms ago, give sinceFloor 1200
						// and a 3800 ms sleep, after which that call leaves the window.
						sleepTime = 5000L - sinceFloor;
						if (sleepTime > 0L) {
							try {
	
								this.throttling = true;
	
								this.logThrottled("throttleCallerCheck: about to throttle calling app sleepTime=" + sleepTime + " TSFCBT=" + sinceFloor + " FCBT=" + floorCutoff + " SBTA=" + cutoff + " callsInBigTime=" + floorCount + " now=" + result + " mCallerInfo=" + this.callerInfo + " mTotalCalls =" + this.totalCalls + " mRecentCallTimes.size=" + this.recentCallTimes.size() + " mConcurrentThreads=" + this.concurrentCalls);
	
								currentThread = Thread.currentThread();
								if (cancellationSignal != null) {
									cancellationSignal.setOnCancelListener(new ThrottleCancelListener(this, currentThread));
								}
								if (cancellationSignal != null) {
									// Cancelling after the listener is installed interrupts this
									// thread; the flag is cleared before throwIfCanceled throws so
									// it does not leak into later code.
									if (cancellationSignal.isCanceled()) {
										Thread.interrupted();
									}
									cancellationSignal.throwIfCanceled();
								}

								// make blocking call to wait for the remainder of the window
	
								Thread.sleep(sleepTime);
								if (cancellationSignal != null) {
									cancellationSignal.setOnCancelListener(null);
								}
							} catch (InterruptedException e) {
								BbmLog.logWarning(e, "throttleCallerCheck: interrupted", new Object[0]);
							} finally {
								this.throttling = false;
							}
							if (cancellationSignal != null) {
								if (cancellationSignal.isCanceled()) {
									Thread.interrupted();
								}
								cancellationSignal.throwIfCanceled();
							}
							BbmLog.logDebug("throttleCallerCheck: done sleep, allowing callers query to be processed");
							return result;
						}
						BbmLog.logWarning("throttleCallerCheck: invalid sleepTime=" + sleepTime);
					}
				}
			}
		} finally {
			synchronized (this) {
				--this.concurrentCalls;
			}
			// A canceled call that recorded its time removes it so it does not count against later
			// calls; the long is boxed, so this is remove(Object).
			if (cancellationSignal != null && cancellationSignal.isCanceled() && result > 0L) {
				synchronized (this.callTimesLock) {
					removed = this.recentCallTimes.remove(result);
					BbmLog.logDebug("throttleCallerCheck: canceled, removed=" + removed + " now=" + result + " mRecentCallTimes.size=" + this.recentCallTimes.size());
				}
			}
		}

		if (removed) {
			result = -1L;
		}
		return result;
	}

	/**
	 * Spaces out throttle log levels: more than 60 s after the last warning a message is a warning
	 * and restarts the window; afterwards the first nine are debug, later ones verbose.
	 * windowStart begins at 0, so the first message is a warning.
	 */
	private  final void logThrottled(final String str) {
		final long now = System.currentTimeMillis();
		final long since = now - this.windowStart;
		final String s = str + " (count=" + this.windowCount + " since=" + since + ")";
		if (since > 60000L) {
			// new window start
			BbmLog.logWarning(s);
            this.windowStart = now;
            this.windowCount = 0;
        } else {
			// continuation
            this.windowCount ++;
            if (this.windowCount < 10) {
				// log startup count
				BbmLog.logDebug(s);
			} else {
				// logs if >= 10
                BbmLog.logVerbose(s);
            }
        }
	}
}
