/*
 * Scroll listener for the feeds list that acts only when scrolling stops. It may refresh pending
 * updates at the very top, and it restarts the fragment's ad placement monitors under a new ad
 * opportunity id. It then preloads ad web views for up to two items below the last visible row,
 * reading items from the All feed cache.
 */
package com.melralin.ui.appdetails;

import android.widget.AbsListView;

import com.melralin.BbmLog;
import com.melralin.ads.Ad;
import com.melralin.ads.AdRequestMediator;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.feed.FeedItemType;
import com.melralin.bali.ui.feed.SponsoredAdFeedItem;
import com.melralin.util.StringUtils;

final class FeedsScrollListener extends ScrollBoundsTracker
{
    final FeedsFragment fragment;

    FeedsScrollListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // 0 is AbsListView's idle scroll state; other states are ignored.
        if (scrollState == 0)
        {
            BbmLog.logDebug("Scrolling User stopped");
            // The auto refresh needs pending updates and the list resting exactly at the top, with
            // the first row at position 0 and its top at 0.
            if (fragment.hasNewUpdates && abslistview != null && abslistview.getChildAt(0) != null && abslistview.getFirstVisiblePosition() == 0 && abslistview.getChildAt(0).getTop() == 0)
            {
                FeedsFragment.refreshFeeds(fragment, 1000L, false, false, true);
            }
            fragment.scrollingRunMonitor.activate();
            FeedsFragment feedsfragment = fragment;
            AdRequestMediator adrequestmediator = fragment.adRequestMediator;
            // Every scroll stop starts a fresh ad opportunity id on the fragment.
            feedsfragment.adSessionId = AdRequestMediator.newOpportunityId();
            fragment.sponsoredRepositionMonitor.dispose();
            fragment.lastPositionedAdMonitor.dispose();
            fragment.scrollAndInsertMonitor.dispose();
            // Dispose followed by activate restarts the batch monitor.
            fragment.scrollBatchMonitor.dispose();
            fragment.scrollBatchMonitor.activate();
            // Size bounds the loop, so no index past the cached All feed list is read.
            int size = fragment.allFeedsPool.cache.getValue().size();
            int position = fragment.listView.getLastVisiblePosition();
            // Worked example: last visible 10 and size 12 check only index 11, since 12 fails
            // position < size.
            int lastPosition = position + 2;
            position++;
            // Preload ad web views for the next two items below the visible area
            while (position <= lastPosition && position < size) 
            {
                FeedItem feeditem = fragment.allFeedsPool.cache.getValue().get(position);
                if (feeditem.type == FeedItemType.AD)
                {
                    Ad ad = ((SponsoredAdFeedItem)feeditem).ad;
                    // Only ads whose nonNativeContent has non-blank html get a preloaded web view.
                    if (!StringUtils.isBlank(ad.nonNativeContent.optString("html", "")))
                    {
                        BbmLog.logDebug((new StringBuilder("Preload AdWebView for adId =")).append(ad.id).toString());
                        fragment.adViewPool.getAdWebView(ad, true, 0);
                    }
                }
                position++;
            }
        }
    }
}
