package com.melralin.util;

import android.os.FileObserver;
import android.os.Handler;

import com.melralin.Alaskaki;

final class ScreenshotFileObserver extends FileObserver
{
    /** The monitor we are pointed at. */
    final ScreenshotMonitor monitor;

    /**
     * Initialise a new instance.
     * @param monitor The monitor to which we are pointed.
     * @param path The path to screen shot directory to watch.
     */
    public ScreenshotFileObserver(final ScreenshotMonitor monitor, final String path)
    {
        super(path, FileObserver.CREATE);
        this.monitor = monitor;
    }

    @Override
    public final void onEvent(final int i, final String s)
    {
        if (i == FileObserver.CREATE)
        {
            new Handler(Alaskaki.getInstance().getApplicationContext().getMainLooper())
                    .post(new ScreenshotNotifier(this));
        }
    }
}
