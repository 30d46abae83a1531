package com.melralin.util;

import android.os.PowerManager.WakeLock;

/** Flips a wake lock for us. */
public final class WakeLockHandle implements WakeLockControl
{
    /** The wake lock we are poking at. */
    private final WakeLock wakeLock;

    /**
     * Create a new instance.
     * @param wakeLock The wake lock to use.
     */
    public WakeLockHandle(final WakeLock wakeLock)
    {
        this.wakeLock = wakeLock;
    }

    @Override
    public final void acquire()
    {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public final void release()
    {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
