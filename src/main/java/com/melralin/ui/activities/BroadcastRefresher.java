/*
 * Runnable that asks the broadcast screen's root view to lay itself out again, so that a layout
 * pass can be posted to run later.
 */
package com.melralin.ui.activities;

final class BroadcastRefresher implements Runnable
{
    final BroadcastActivity activity;
    
    BroadcastRefresher(final BroadcastActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.rootView.requestLayout();
    }
}
