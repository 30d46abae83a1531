package com.briroto.android.core;

/**
 * Runs the owner's timeouts, then re-posts owner.retryTask 5 s later while the owner still has one
 * set.
 */
final class RetryTask implements Runnable
{
    public RetryTask(RetryQueue owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Process timeouts
        long now = System.currentTimeMillis();
        owner.processTimeouts(now);

        // If the timer didn't get cleared, kick off the next timer
        if (null != owner.retryTask) {
            owner.scheduler.postDelayed(owner.retryTask, 5000L);
        }
    }

    private RetryQueue owner;          // Owner of this object
}
