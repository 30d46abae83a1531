package com.melralin.ui.appdetails;

/**
 * The next try of scrolling the feeds list to the top.
 */
final class ScrollToTopRetryRunnable implements Runnable {
    final FeedsFragment fragment;
    final int attempt;

    ScrollToTopRetryRunnable(FeedsFragment fragment, int attempt) {
        this.fragment = fragment;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        FeedsFragment.scrollToTop(fragment, attempt + 1);
    }
}
