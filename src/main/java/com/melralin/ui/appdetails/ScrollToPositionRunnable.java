/*
 * Runnable that calls FeedsFragment.scrollToTop with position plus one, so a stored 4 becomes 5.
 */
package com.melralin.ui.appdetails;

final class ScrollToPositionRunnable
    implements Runnable
{
    final FeedsFragment fragment;
    final int position;

    ScrollToPositionRunnable(FeedsFragment feedsFragment, int startPosition)
    {
        fragment = feedsFragment;
        position = startPosition;
    }

    @Override
    public final void run()
    {
        FeedsFragment.scrollToTop(fragment, position + 1);
    }
}
