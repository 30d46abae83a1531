/*
 * Runs the same ping-and-reschedule step as BackoffPollRunnable, but as an ObservableMonitor
 * evaluation, and it leaves pending untouched before the check. It shares the BackoffPoller fields
 * with that runnable. Because of this, it only pings when the last delay has run out or no post is
 * pending. Otherwise it just marks the poller as retrying.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class BackoffPollTask extends ObservableMonitor {
    private final BackoffPoller poller;

    BackoffPollTask(final BackoffPoller poller) {
        super((byte) 0);
        this.poller = poller;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (poller.enabled) {
            if (Alaskaki.getChatState().isComplete()) {
                final long currentTimeMillis = System.currentTimeMillis();
                // For example, with lastRunTime 1000, delayMs 200 and pending true, a call at 1100
                // skips the ping. The same state at 1300 sends it.
                if (poller.lastRunTime + poller.delayMs < currentTimeMillis || !poller.pending) {
                    if (poller.retrying) {
                        poller.delayMs = Math.min(poller.delayMs * 2L, 21600000L);
                    }
                    else {
                        poller.delayMs = 100L;
                    }
                    Alaskaki.getInstance().pingService();
                    poller.lastRunTime = currentTimeMillis;
                    poller.pending = true;
                    poller.handler.postDelayed(poller.pollRunnable, poller.delayMs);
                }
                poller.retrying = true;
            }
            else {
                poller.reset();
            }
        }
    }
}
