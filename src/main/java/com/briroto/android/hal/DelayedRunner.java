/*
 * Thread that waits five seconds, lowers its own priority to the minimum, and then runs the given
 * task once. The caller must start it, and an interrupt or any task exception ends the thread
 * silently.
 */
package com.briroto.android.hal;

final class DelayedRunner extends Thread
{
    private Runnable task;
    private long delayMillis = 5000L;

    /*package*/ DelayedRunner(Runnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(delayMillis);
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            this.task.run();
        }
        catch (Throwable t) { }
    }
}
