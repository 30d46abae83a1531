package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.BbmLog;

/**
 * Hides the button first, then calls refreshFeeds with 0L instead of the 1000L that swipe refresh
 * passes.
 */
final class RefreshButtonClickListener
    implements android.view.View.OnClickListener
{
    final FeedsFragment fragment;

    RefreshButtonClickListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onClick(View view)
    {
        BbmLog.logGesture("Feeds new updates refresh button clicked", FeedsFragment.class);
        fragment.hideRefreshButton();
        FeedsFragment.refreshFeeds(fragment, 0L, true, true, true);
    }
}
