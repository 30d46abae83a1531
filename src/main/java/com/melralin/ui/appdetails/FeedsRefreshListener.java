package com.melralin.ui.appdetails;

/**
 * Swipe-to-refresh calls refreshFeeds with 1000L and all three flags true.
 */
final class FeedsRefreshListener
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final FeedsFragment fragment;

    FeedsRefreshListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onRefresh()
    {
        FeedsFragment.refreshFeeds(fragment, 1000L, true, true, true);
    }
}
