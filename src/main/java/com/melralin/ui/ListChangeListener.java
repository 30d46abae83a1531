package com.melralin.ui;

import com.melralin.async.Observer;

/**
 * Schedules a single refresh of the adapter when its source changes.
 */
final class ListChangeListener implements Observer {
    final StableIdListAdapter adapter;

    ListChangeListener(final StableIdListAdapter stableIdListAdapter) {
        this.adapter = stableIdListAdapter;
    }

    @Override
    public final void onInvalidated() {
        // Several invalidations before the refresh runs lead to a single posted refresh.
        if (!this.adapter.notifyPending) {
            adapter.notifyPending = true;
            adapter.handler.post(adapter.refreshRunnable);
        }
    }
}
