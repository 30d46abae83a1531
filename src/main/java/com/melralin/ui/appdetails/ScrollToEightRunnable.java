package com.melralin.ui.appdetails;

final class ScrollToEightRunnable
    implements Runnable
{
    final ReloadFeedsRunnable parent;

    ScrollToEightRunnable(ReloadFeedsRunnable reloadfeedsrunnable)
    {
        parent = reloadfeedsrunnable;
    }

    @Override
    public final void run()
    {
        if (parent.fragment.listView != null)
        {
            // A list scrolled past position 8 jumps back to 8. scrollToTop then runs with 0
            // whenever the list exists.
            if (parent.fragment.listView.getFirstVisiblePosition() > 8)
            {
                parent.fragment.listView.setSelection(8);
            }
            FeedsFragment.scrollToTop(parent.fragment, 0);
        }
    }
}
