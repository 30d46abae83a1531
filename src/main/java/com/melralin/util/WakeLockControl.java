package com.melralin.util;

/** Interface for things that control whether a device should stay awake. */
public interface WakeLockControl
{
    /** Acquire the wakelock. */
    void acquire();

    /** Release the wakelock. */
    void release();
}
