package com.melralin.ui.appdetails;

/**
 * Resets the new-updates notifier and jumps to position 0 before calling access$3600. scrollToTop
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
        fragment.newUpdatesNotifier.reset();
        if (fragment.listView != null)
        {
            fragment.listView.setSelection(0);
        }
        FeedsFragment.access$3600(fragment, 0L, true, true, scrollToTop);
    }
}
