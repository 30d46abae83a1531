/*
 * Turns the activity's SwipeRefreshLayout on only while the list is scrolled to its top, checking
 * again each time a() runs.
 */
package com.melralin.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eo;
import android.view.View;

final class RefreshEnabledScrollListener extends eo {
    final FeedsLikesNotificationActivity activity;

    RefreshEnabledScrollListener(FeedsLikesNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        final RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        final SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
        boolean isSwipeRefreshEnabled = false;
        // Any layout manager other than LinearLayoutManager leaves refresh turned off.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager llManager = (LinearLayoutManager)layoutManager;
            final int firstVisibleChildPosition = llManager.findFirstCompletelyVisibleItemPosition();
            // At the top the first fully visible position is 0, and with none fully visible it is
            // -1 (NO_POSITION), so both turn refresh on; a value of 3 turns it off.
            isSwipeRefreshEnabled = (firstVisibleChildPosition <= 0);
        }
        swipeRefresh.setEnabled(isSwipeRefreshEnabled);
    }
}
