/*
 * Shows or clears the unread badge on the Notifications tab. evaluate asks the ads model whether
 * unread channel notifications exist and sets that tab's badge with setTabSplat. It skips the
 * update while the Notifications page is the current one. ChannelsMainActivity starts it in
 * onResume and stops it in onPause.
 */
package com.melralin.bali.ui.channels;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelsMainRefreshTask extends ObservableMonitor
{
    final ChannelsMainActivity activity;

    ChannelsMainRefreshTask(final ChannelsMainActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        final boolean hasUnread = Alaskaki.getAdsModel().hasUnreadChannelNotifications();
        if (this.activity.mainFragment != null) {
            final ChannelsMainFragment mainFragment = this.activity.mainFragment;
            int reverseIndex;
            if (mainFragment.viewPager == null) {
                // -1 means there is no pager. It is not 2, so the badge branch is entered and the
                // adapter and tab strip checks decide.
                reverseIndex = -1;
            }
            else {
                reverseIndex = mainFragment.pagerAdapter.reverseIndex(mainFragment.viewPager.getCurrentItem());
            }
            // While logical tab 2 is showing, the badge is left as it is.
            if (reverseIndex != 2) {
                if (mainFragment.pagerAdapter != null && mainFragment.tabStrip != null) {
                    // reverseIndex(2) turns logical tab 2 back into the tab strip position the
                    // badge is set on.
                    mainFragment.tabStrip.setTabSplat(mainFragment.pagerAdapter.reverseIndex(2), hasUnread);
                }
            }
        }
    }
}
