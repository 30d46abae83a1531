/*
 * Monitor that, once the channel has loaded with state YES, queries the data service for the
 * channel's AllTime stats and passes the result to ChannelDetailsFragment.showSubscriberCount.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.activities.ChannelStatsHelper;
import com.melralin.util.TriState;

final class StatsLoadTask extends ObservableMonitor {
    final ChannelDetailsFragment fragment;

    StatsLoadTask(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    @Override
    public final void evaluate() throws ObservableException {
        if (fragment.channelLoader.get2().state == TriState.YES) {
            ChannelDetailsFragment.showSubscriberCount(fragment, fragment.dataService.getChannelStats(ChannelStatsHelper.buildStatsQuery(fragment.channelUri, "AllTime")));
        }
    }
}
