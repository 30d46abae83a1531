package com.melralin.util;

/** Task that shuts down the screenshot monitor when it runs. */
final class ScreenshotMonitorStopper implements Runnable
{
    /** The monitor we are working on. */
    final ScreenshotMonitor monitor;

    /**
     * Initialise a new instance.
     * @param monitor The monitor we are stopping.
     */
    ScreenshotMonitorStopper(final ScreenshotMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final void run()
    {
        if (!this.monitor.watching)
        {
            this.monitor.picturesObserver.stopWatching();
            this.monitor.dcimObserver.stopWatching();
            ScreenshotMonitor.instance = null;
        }
    }
}
