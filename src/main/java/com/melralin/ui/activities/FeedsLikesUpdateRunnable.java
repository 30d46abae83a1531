/*
 * Runnable run through scheduleRefresh. It refreshes the activity's views, shows the empty view
 * when there are no keys, stops the refresh spinner and notifies the adapter.
 */
package com.melralin.ui.activities;

import android.view.View;

final class FeedsLikesUpdateRunnable implements Runnable {
    final FeedsLikesNotificationActivity activity;

    private FeedsLikesUpdateRunnable(FeedsLikesNotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only selects this package-visible constructor.
     */
    FeedsLikesUpdateRunnable(FeedsLikesNotificationActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void run() {
        activity.refreshViews();
        if (activity.recyclerView == null || activity.contentAdapter == null || activity.emptyView == null || activity.swipeRefresh == null) {
            return;
        }

        // The empty view shows only when there are no keys.
        activity.emptyView.setVisibility(activity.keys.isEmpty() ? View.VISIBLE : View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        // notifyDataSetChanged is not called while RecyclerView is computing a layout; instead the
        // runnable is rescheduled with a delay of 50 and tries again.
        if (activity.recyclerView.isComputingLayout()) {
            activity.scheduleRefresh(50);
        }
        else {
            activity.contentAdapter.notifyDataSetChanged();
        }
    }
}
