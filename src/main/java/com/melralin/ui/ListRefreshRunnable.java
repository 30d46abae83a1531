package com.melralin.ui;

/**
 * Drops the cached items of the adapter and notifies it of the change.
 */
final class ListRefreshRunnable implements Runnable {
    final StableIdListAdapter adapter;

    ListRefreshRunnable(final StableIdListAdapter stableIdListAdapter) {
        this.adapter = stableIdListAdapter;
    }

    @Override
    public final void run() {
        adapter.items = null; // drop the cached items so they are reloaded from the model
        // The flag is cleared before notifying, so a change raised during notifyDataSetChanged
        // schedules another refresh.
        adapter.notifyPending = false; // allow the next change to schedule a refresh again
        adapter.notifyDataSetChanged();
    }
}
