package com.briroto.android.controls;

/**
 * When none is set, GTimerView falls back to System.currentTimeMillis().
 */
public interface TimeProvider {
    /**
     * Provides access to current time.
     * @return the current time in milliseconds, such as would be returned by System.currentTimeMillis()
     */
    public long currentTime();
}
