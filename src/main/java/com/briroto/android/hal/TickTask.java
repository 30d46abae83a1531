/*
 * On each run, bumps Counter's static tick count, doubles its static interval (1000 becomes 2000),
 * then calls Counter.tick.
 */
package com.briroto.android.hal;

/*package*/ final class TickTask implements Runnable
{
    private TickTask( Counter owner )
    {
        this.owner = owner;
    }

    /*package*/ TickTask( Counter owner, byte unused )
    {
        this(owner);
    }

    // Runnable
    public final void run()
    {
        ++Counter.tickCount;
        Counter.interval = Counter.interval * 2L;
        Counter.tick();
    }

    /*package*/ final Counter owner;
}
