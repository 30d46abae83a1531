package com.melralin.ui.appdetails;

/**
 * Brings the status bar hint back and jumps to position 0 before calling refreshFeeds. scrollToTop
 * is passed on as its last flag.
 */
final class ScrollToTopRunnable
    implements Runnable
{
    final FeedsFragment fragment;
    final boolean scrollToTop;

    ScrollToTopRunnable(FeedsFragment feedsFragment, boolean flag)
    {
        fragment = feedsFragment;
        scrollToTop = flag;
    }

    @Override
    public final void run()
    {
        fragment.touchListener.onScrollIdle();
        if (fragment.listView != null)
        {
            fragment.listView.setSelection(0);
        }
        FeedsFragment.refreshFeeds(fragment, 0L, true, true, scrollToTop);
    }
}
