/*
 * Maps a period spinner pick to a key in ChannelStatsActivity.periodKeys, stores it as
 * selectedPeriod and activates periodListener.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.ui.ItemPickListener;

final class TimePeriodListener implements ItemPickListener {
    final ChannelStatsActivity statsActivity;

    TimePeriodListener(final ChannelStatsActivity statsActivity) {
        this.statsActivity = statsActivity;
    }

    @Override
    public final void onItemPicked(final int position) {
        // Positions above 4 are logged as out of range and ignored, leaving the current period
        // unchanged.
        if (position > 4) {
            AppLog.logError(new IndexOutOfBoundsException("time period spinner position out of range"));
            return;
        }
        statsActivity.selectedPeriod = ChannelStatsActivity.periodKeys[position];
        statsActivity.periodListener.activate();
    }
}
