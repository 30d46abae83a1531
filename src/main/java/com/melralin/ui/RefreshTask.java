/*
 * Refreshes a StickyGridAdapter on its scheduler. Clearing sections makes rebuild read them again,
 * and clearing refreshPending lets the next invalidation schedule another run.
 */
package com.melralin.ui;

final class RefreshTask implements Runnable {
    final StickyGridAdapter adapter;

    RefreshTask(final StickyGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.sections = null;
        adapter.refreshPending = false;
        adapter.rebuild();

        if (adapter.headerAdapter != null) {
            adapter.headerAdapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

}
