/*
 * Posts runnables now or after a delay, cancels them, reports busy.
 */
package com.briroto.android.common;

public interface Scheduler extends Marker
{
    public void post(Runnable action);

    public void postDelayed(Runnable action, long delay);

    public boolean isBusy();

    public void cancel(Runnable action);
}
