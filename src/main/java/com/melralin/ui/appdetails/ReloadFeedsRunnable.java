/*
 * Runnable that reloads the feeds. It invalidates the All, Contacts and Channels caches, notifies
 * whichever data sources exist, and stops the swipe refresh spinner. When reloadData is set, it
 * first clears ads. When updateUi is set and an activity exists, it posts a scroll reset to the UI
 * thread. The fragment's refresh task is cleared last.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.ads.AdsModel;
import com.melralin.ads.RemoveRenderedAdsStep;
import com.melralin.async.ConditionMonitor;

final class ReloadFeedsRunnable
    implements Runnable
{
    final FeedsFragment fragment;
    final boolean reloadData;
    final boolean updateUi;

    ReloadFeedsRunnable(FeedsFragment feedsFragment, boolean flag, boolean flag1)
    {
        fragment = feedsFragment;
        reloadData = flag;
        updateUi = flag1;
    }

    @Override
    public final void run()
    {
        // reloadData also drops stored ads and watches a step that removes rendered ads, so fresh
        // ads are built.
        if (reloadData)
        {
            Alaskaki.getConversationModel().clearAds(false);
            AdsModel adsmodel = Alaskaki.getConversationModel();
            ConditionMonitor.watch(new RemoveRenderedAdsStep(adsmodel));
        }
        // Caches are invalidated before the notify calls so the adapters read reloaded lists.
        fragment.allFeedsPool.cache.invalidate();
        fragment.contactsPool.cache.invalidate();
        fragment.channelsPool.cache.invalidate();
        if (fragment.allDataSource != null)
        {
            fragment.allDataSource.notifyDataSetChanged();
        }
        if (fragment.contactsDataSource != null)
        {
            fragment.contactsDataSource.notifyDataSetChanged();
        }
        if (fragment.channelsDataSource != null)
        {
            fragment.channelsDataSource.notifyDataSetChanged();
        }
        if (fragment.swipeRefresh != null)
        {
            fragment.swipeRefresh.setRefreshing(false);
        }
        // updateUi has no effect without an attached activity.
        if (updateUi && fragment.getActivity() != null)
        {
            fragment.getActivity().runOnUiThread(new ScrollToEightRunnable(this));
        }
        // Cleared only after every other step has run.
        FeedsFragment.clearRefreshTask(fragment);
    }
}
