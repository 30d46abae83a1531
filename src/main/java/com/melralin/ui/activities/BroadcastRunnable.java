/*
 * Wraps a call to BroadcastActivity.showEmoticonPicker on the stored activity in a Runnable, so
 * the call can be posted and run later.
 */
package com.melralin.ui.activities;

final class BroadcastRunnable implements Runnable {
    final BroadcastActivity activity;

    BroadcastRunnable(BroadcastActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void run() {
        BroadcastActivity.showEmoticonPicker(this.activity);
        return;
    }
}
