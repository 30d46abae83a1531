/*
 * Schedules a single adapter refresh when the observed sections change; refreshPending absorbs
 * repeated invalidations until RefreshTask runs and clears it.
 */
package com.melralin.ui;

import com.melralin.async.Observer;

final class AdapterChangeListener implements Observer {
    final StickyGridAdapter adapter;

    AdapterChangeListener(final StickyGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInvalidated() {
        if (!adapter.refreshPending) {
            adapter.refreshPending = true;
            adapter.uiExecutor.post(adapter.refreshTask);
        }
    }

}
