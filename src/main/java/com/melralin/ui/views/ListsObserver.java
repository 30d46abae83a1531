/*
 * Re-evaluates the group lists card from the loader's current rows. Each run removes the old rows
 * and any row tasks still queued on the container, then posts at most two new
 * GroupListCardPopulator tasks. This keeps rows from an earlier run from being added after a newer
 * one.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

import java.util.List;

/**
 * Rebuilds the group lists card: the first two lists as rows, the number of lists in the title.
 */
final class ListsObserver extends ObservableMonitor {
    final GroupListCardView cardView;

    ListsObserver(GroupListCardView cardView) {
        super((byte) 0);
        this.cardView = cardView;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        List<GroupListItem> lists = cardView.listsSource.getList();
        // A null or empty list shows a count of 0, no rows and no view-more button; the card's
        // visibility is left as it was.
        if (lists == null || lists.isEmpty()) {
            cardView.titleCountView.setText(String.valueOf(0));
            cardView.container.removeAllViews();
            // Queued row tasks are removed too, or they could add old rows to the emptied
            // container.
            for (Runnable pendingTask : cardView.pendingTasks) {
                cardView.container.removeCallbacks(pendingTask);
            }
            cardView.pendingTasks.clear();
            cardView.viewMoreButton.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        cardView.container.removeAllViews();
        for (Runnable pendingTask : cardView.pendingTasks) {
            cardView.container.removeCallbacks(pendingTask);
        }
        cardView.pendingTasks.clear();
        int count = 0;
        for (GroupListItem item : lists) {
            // Stops after two rows; the rest are reached through the view-more button.
            if (count == 2) {
                break;
            }
            GroupListCardPopulator row = new GroupListCardPopulator(cardView, item);
            cardView.pendingTasks.add(row);
            cardView.container.post(row);
            count++;
        }
        // Records how many row tasks were posted, from 1 to 2 on this path.
        cardView.pendingCount = count;
        cardView.titleCountView.setText(String.valueOf(lists.size()));
        // Example: 5 lists give 2 rows, a title count of 5 and the view-more button; 2 lists give
        // both rows and no button.
        cardView.viewMoreButton.setVisibility(lists.size() > 2 ? View.VISIBLE : View.GONE);
    }
}
