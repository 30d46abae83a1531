package com.melralin.util;

import android.os.Environment;
import android.os.Handler;

/**
 * This class monitors the Screenshot directory for Screenshots and will call back to any registered
 * ScreenshotListener. The consumer should account for the fact that the code may be called
 * once for each time that a Screenshot is taken, so conceivably the consumer could get 10 calls if
 * the user took 10 Screenshots.
 */
public final class ScreenshotMonitor
{
    private static final String PICTURES_SCREENSHOT_PATH;
    private static final String DCIM_SCREENSHOT_PATH;

    static
    {
        PICTURES_SCREENSHOT_PATH = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath() + "/Screenshots/";
        DCIM_SCREENSHOT_PATH = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + "/Screenshots/";
    }

    static ScreenshotMonitor instance = null;

    boolean watching;

    final WeakSet<ScreenshotListener> listeners = new WeakSet<ScreenshotListener>();

    private final Handler handler;

    private final Runnable stopTask;

    ScreenshotFileObserver picturesObserver;

    ScreenshotFileObserver dcimObserver;

    /**
     * Registers a ScreenshotListener to be notified right after the user has
     * taken a screenshot.
     *
     * @param watcher the listener to report to
     */
    public static void register(final ScreenshotListener watcher)
    {
        if (instance == null)
        {
            // Create instance of screenshot monitor
            instance = new ScreenshotMonitor();
        }

        // Start watching for screenshots
        instance.watching = true;
        instance.picturesObserver.startWatching();
        instance.dcimObserver.startWatching();

        instance.listeners.add(watcher);
    }

    /**
     * Unregisters a listener; once no listeners are left the monitor is shut down after a delay.
     *
     * @param watcher the listener to unregister
     */
    public static void unregister(final ScreenshotListener watcher)
    {
        if (instance != null)
        {
            instance.listeners.remove(watcher);

            // If there are no more listeners, then wait for the given timeout then shutdown the
            // monitor.
            if (instance.listeners.map.keySet().size() == 0) {
                instance.handler.postDelayed(instance.stopTask, 3000);
                instance.watching = false;
            }
        }
    }

    public ScreenshotMonitor()
    {
        this.handler = new Handler();
        this.stopTask = new ScreenshotMonitorStopper(this);
        this.picturesObserver = new ScreenshotFileObserver(this, PICTURES_SCREENSHOT_PATH);
        this.dcimObserver = new ScreenshotFileObserver(this, DCIM_SCREENSHOT_PATH);
    }
}
