/*
 * Drives the ping backoff loop from the poller's handler, reading and writing only fields held on
 * the shared BackoffPoller. While the poller is enabled and the chat state is complete, it pings
 * the service, stamps the time and posts itself again after the current delay. If the chat state
 * is not complete, it resets the poller. Any ObservableException from these reads is swallowed, so
 * the runnable simply does not repost.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;

final class BackoffPollRunnable implements Runnable {
    private final BackoffPoller poller;

    BackoffPollRunnable(final BackoffPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        // Clearing pending first means the check below always passes on this path, so every
        // handler run pings and reposts.
        poller.pending = false;
        try {
            if (poller.enabled) {
                if (Alaskaki.getChatState().isComplete()) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (poller.lastRunTime + poller.delayMs < currentTimeMillis || !poller.pending) {
                        if (poller.retrying) {
                            // Each later run doubles the wait, for example 100, 200, 400 ms, and
                            // the wait never exceeds 21600000 ms.
                            poller.delayMs = Math.min(poller.delayMs * 2L, 21600000L);
                        }
                        else {
                            // The first run after a reset, when retrying is still false, waits 100
                            // ms.
                            poller.delayMs = 100L;
                        }
                        Alaskaki.getInstance().pingService();
                        poller.lastRunTime = currentTimeMillis;
                        poller.pending = true;
                        poller.handler.postDelayed(poller.pollRunnable, poller.delayMs);
                    }
                    // This is set even when no ping was sent, so the next scheduled run doubles
                    // the delay.
                    poller.retrying = true;
                }
                else {
                    poller.reset();
                }
            }
        }
        catch (ObservableException ex) {}
    }
}
