/*
 * Watches the groups adapter's list source and, once it is no longer pending, refreshes the
 * adapter when the item count changes and shows the empty view only while the list has no items.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.async.ObservableMonitor;
import com.melralin.async.WaitDuringEvaluationException;

final class EmptyStateUpdater extends ObservableMonitor {
    /**
     * Count from the previous settled evaluation; it starts at 0, so a list that is empty from the
     * start triggers no refresh.
     */
    private int lastSize = 0;
    final GroupsAdapter owner;

    EmptyStateUpdater(GroupsAdapter groupsAdapter) {
        super((byte) 0);
        this.owner = groupsAdapter;
    }

    @Override
    protected final void evaluate() throws WaitDuringEvaluationException {
        // While the source is pending nothing is touched, including lastSize.
        if (!this.owner.source.isPending()) {
            int size = this.owner.source.getList().size();
            // Only a change in count forces a full refresh, so a same-sized list with different
            // items is not refreshed here.
            if (size != this.lastSize) {
                this.owner.notifyDataSetChanged();
            }
            this.lastSize = size;
            // emptyView may be null, in which case only the refresh happens.
            if (this.owner.emptyView != null) {
                if (size > 0) {
                    this.owner.emptyView.setVisibility(View.GONE);
                } else {
                    this.owner.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
