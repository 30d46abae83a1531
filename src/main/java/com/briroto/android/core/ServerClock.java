package com.briroto.android.core;

/**
 * Tracks the offset between the polled server time and the local clock, plus delay values and tick
 * counts.
 */
final class ServerClock implements PollTimer {
    @Override
    public final void setTime(long polledTime) {
        serverTime = polledTime;
        long localTime = System.currentTimeMillis();
        long offset = polledTime - localTime;
        // Accept the new offset when not yet synced, when it grows, or when it shrinks by 15 seconds or more
        if (!synced || offset > offsetMillis || offsetMillis - offset >= 15000L) {
            offsetMillis = offset;
            synced = true;
        }
    }

    @Override
    public final long getTime() {
        long localTime = System.currentTimeMillis();
        return localTime + offsetMillis;
    }

    @Override
    public final boolean isStarted() {
        return synced;
    }

    @Override
    public final void start() {
        // Clears only the synced state; the current offset stays in use until the next setTime.
        synced = false;
    }

    @Override
    public final void setDelay(long newDelay) {
        pendingTime = newDelay;
    }

    /**
     * Committing copies the pending delay into the value returned by getInterval, which is -1
     * until the first commit.
     */
    @Override
    public final long getDelay(boolean commit) {
        if (commit) {
            committedTime = pendingTime;
        }

        return pendingTime;
    }

    @Override
    public final long getInterval() {
        return committedTime;
    }

    @Override
    public final void stop() {
        // Records the tick time and counts the tick; getEndTime and getCount report these.
        lastTickTime = System.currentTimeMillis();
        tickCount++;
    }

    @Override
    public final long getStartTime() {
        return startTime;
    }

    @Override
    public final long getEndTime() {
        return lastTickTime;
    }

    @Override
    public final int getCount() {
        return tickCount;
    }

    private boolean synced;
    private long offsetMillis;
    private long serverTime;
    private long committedTime;
    private long pendingTime;
    private long startTime;
    private long lastTickTime;
    private int tickCount;

    public ServerClock() {
        synced = false;
        offsetMillis = 0;
        serverTime = 0;
        committedTime = -1;
        pendingTime = 0;
        startTime = System.currentTimeMillis();
        lastTickTime = System.currentTimeMillis();
        tickCount = 0;
    }

}
