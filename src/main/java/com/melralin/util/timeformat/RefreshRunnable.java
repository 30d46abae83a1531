/*
 * Main-thread step of the refresh cycle that runs expireDue on the DateFormatter that owns its
 * timer task.
 */
package com.melralin.util.timeformat;

final class RefreshRunnable implements Runnable
{
    final RefreshTask task;
    
    RefreshRunnable(final RefreshTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        this.task.owner.expireDue();
    }
}
