/*
 * Wraps a Ticketer as a Runnable, so a scheduler firing this task calls the ticketer's resume
 * step.
 */
package com.briroto.android.core;

final class PostTask
    implements Runnable
{
    public PostTask(Ticketer poster)
        {
            _poster = poster;
    }

    /**
     * Runs the timer task.
     */
    @Override
    public final void run()
    {
        _poster.resume();
    }

    private Ticketer _poster;
}
