package com.melralin.util;

/**
 * Interface for the various methods of scheduling work.
 */
public interface TaskScheduler
{
    /**
     * Schedule the given runnable to be run later.
     *
     * @param r the runnable to run
     */
    void post(Runnable r);

    /**
     * Schedule the given runnable to be run later after a delay.
     *
     * @param r the runnable to run
     * @param delayMillis the delay in milliseconds
     */
    void postDelayed(Runnable r, long delayMillis);

    /**
     * Cancel any pending work scheduled to run the specified runnable.
     *
     * @param r the runnable
     */
    void cancel(Runnable r);

    /**
     * Run the given runnable immediately.
     *
     * @param r the runnable to run
     */
    void runNow(Runnable r);
}
