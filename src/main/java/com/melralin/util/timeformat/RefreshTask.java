/*
 * Timer callback that moves from the Timer thread to the main looper by posting a RefreshRunnable
 * to the owner's handler.
 */
package com.melralin.util.timeformat;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
    final DateFormatter owner;
    
    RefreshTask(final DateFormatter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.handler.post((Runnable)new RefreshRunnable(this));
    }
}
