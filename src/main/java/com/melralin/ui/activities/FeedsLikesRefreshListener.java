/*
 * On swipe-to-refresh, renews the likes query's cookie and fetches a new updateSource with it. It
 * then invalidates likesComputed so the map is rebuilt from that source.
 */
package com.melralin.ui.activities;


import android.support.v4.widget.SwipeRefreshLayout;
import com.melralin.Alaskaki;
final class FeedsLikesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedsLikesNotificationActivity activity;

    FeedsLikesRefreshListener(FeedsLikesNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Does nothing until both the query and the computed exist.
        if (activity.likesQuery != null && activity.likesComputed != null) {
            this.activity.likesQuery.refreshCookie();
            activity.updateSource = Alaskaki.getAdsModel().getFeedLikes(activity.likesQuery);
            activity.likesComputed.invalidate();
        }
    }
}
