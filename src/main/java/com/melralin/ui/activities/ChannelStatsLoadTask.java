/*
 * Loads stats for the selected period. checkDone queries with selectedPeriod and returns false
 * while the result is MAYBE. Once the result is known, it refreshes the percentages and join
 * methods on the activity and returns true.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class ChannelStatsLoadTask extends ConditionMonitor {
    final ChannelStatsActivity statsActivity;

    ChannelStatsLoadTask(ChannelStatsActivity statsActivity) {
        this.statsActivity = statsActivity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Each check replaces statsData, even while the result is still pending.
        statsActivity.statsData = statsActivity.dataService.getChannelStats(ChannelStatsHelper.buildStatsQuery(statsActivity.getChannelUri(), statsActivity.selectedPeriod));

        if (statsActivity.statsData.getState() != TriState.MAYBE) {
            ChannelStatsActivity.updatePercentages(statsActivity);
            ChannelStatsActivity.updateJoinMethods(statsActivity);
            return true;
        } else {
            return false;
        }
    }
}
