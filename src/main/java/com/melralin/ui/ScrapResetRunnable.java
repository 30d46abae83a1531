/*
 * Pool-reset task posted by requestUpdate. If another request arrived after posting (state 2), it
 * reposts once more; otherwise it returns to idle and empties the view pool.
 */
package com.melralin.ui;

final class ScrapResetRunnable implements Runnable {
    final AnimatedRecyclingAdapter adapter;

    ScrapResetRunnable(final AnimatedRecyclingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (this.adapter.pendingState == 2) {
            this.adapter.pendingState = 1;
            this.adapter.handler.post(this.adapter.scrapResetTask);
        }
        else {
            this.adapter.pendingState = 0;
            this.adapter.pool.viewPools.clear();
        }
    }
}
