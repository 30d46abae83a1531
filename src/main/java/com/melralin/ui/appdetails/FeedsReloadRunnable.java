package com.melralin.ui.appdetails;

/**
 * The queued feeds reload: clears the reload guard, reloads the feed lists and, when asked,
 * scrolls back to the newest item. A reload the user started stops the refresh spinner.
 */
final class FeedsReloadRunnable implements Runnable {
    final FeedsFragment fragment;
    final boolean userTriggered;
    final boolean scrollAfterLoad;

    FeedsReloadRunnable(FeedsFragment fragment, boolean userTriggered, boolean scrollAfterLoad) {
        this.fragment = fragment;
        this.userTriggered = userTriggered;
        this.scrollAfterLoad = scrollAfterLoad;
    }

    @Override
    public final void run() {
        FeedsFragment.clearRefreshTask(fragment);
        fragment.allFeedsPool.refresh();
        fragment.contactsPool.refresh();
        fragment.channelsPool.refresh();
        if (userTriggered && fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        if (scrollAfterLoad && fragment.listView != null) {
            FeedsFragment.scrollToTop(fragment, 0);
        }
    }
}
