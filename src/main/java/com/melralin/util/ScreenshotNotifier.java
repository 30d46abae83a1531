package com.melralin.util;

/** Notifies monitor listeners */
final class ScreenshotNotifier implements Runnable
{
    /** The file observer listening on our behalf. */
    final ScreenshotFileObserver observer;

    /**
     * Initialise a new instance.
     * @param observer The observer for which we are working.
     */
    ScreenshotNotifier(final ScreenshotFileObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public final void run()
    {
        // notify all interested parties
        for (final ScreenshotListener listener : this.observer.monitor.listeners) {
            listener.onScreenshot();
        }
    }
}
