/*
 * Runnable that calls reset on its HttpJob when run, unless fired is true by then. fired starts
 * false and is package-visible; this class never sets it to true.
 */
package com.briroto.android.core;

final class HttpJobTimeout implements Runnable
{
    // Constructor
    public HttpJobTimeout(HttpJob j)
    {
        job = j;
        fired = false;
    }

    @Override
    public final void run()
    {
        // has it fired?
        if (fired) {
            return;
        }
        com.briroto.android.hal.StringUtils.log(3, "HttpJob.TimeoutTimer.run");
        job.reset();
    }

    // Vars
    private HttpJob job;
    boolean fired;
}
