package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Start, delayed scheduling of a Runnable, and a running flag.
 */
public interface Ticker extends Marker
{
    void start();

    void schedule(Runnable action, long delay);

    void setRunning(boolean flag);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void stop() {  }
    // briroto-gen end
}
