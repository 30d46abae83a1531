// Stands for com.briroto.android.hal.Counter, the SDK's shared back-off counter that TickTask
// bumps: the number of ticks so far and the current interval in milliseconds.
package com.briroto.android.hal;

public final class Counter {
    static int tickCount;
    static long interval = 1000L;

    /** Called after each tick; the count and interval are all the counter keeps. */
    static void tick() {
    }
}
