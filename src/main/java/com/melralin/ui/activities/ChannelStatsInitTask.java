/*
 * Builds the channel statistics screen once its data is ready. checkDone returns false while the
 * channel's existence or its all-time stats are still MAYBE. On the first pass where both are
 * known, it gives three stub frames their counts, engagement and join-method layouts, fills the
 * counts, and wires the time-period spinner. It finishes by activating the activity's
 * periodListener after setting the spinner to position 0.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.ui.views.ShadowFrame;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ChannelStatsInitTask extends ConditionMonitor {
    final ChannelStatsActivity statsActivity;

    ChannelStatsInitTask(ChannelStatsActivity activity) {
        this.statsActivity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Stats are not requested until it is known whether the channel exists.
        if (statsActivity.dataService.getChannelExists(statsActivity.getChannelUri()) == TriState.MAYBE) {
            return false;
        }

        // The initial query uses the all-time period, while the load task queries with
        // selectedPeriod.
        statsActivity.statsData = statsActivity.dataService.getChannelStats(ChannelStatsHelper.buildStatsQuery(statsActivity.getChannelUri(), "AllTime"));

        if (statsActivity.statsData.getState() == TriState.MAYBE) {
            return false;
        }

        ((ShadowFrame) statsActivity.findViewById(R.id.channel_stats_counts)).setViewStub(R.layout.channel_stats_counts);
        // Each frame has its layout set before the views inside it are looked up, and the same
        // order repeats for the engagement and join frames.
        statsActivity.subscribersCountText = (TextView) statsActivity.findViewById(R.id.channel_stats_number_of_subscribers);
        statsActivity.viewsCountText = (TextView) statsActivity.findViewById(R.id.channel_stats_number_of_visits);
        statsActivity.joinCountText = (TextView) statsActivity.findViewById(R.id.channel_stats_number_of_posts);
        // Tapping the subscriber area opens the subscribers screen for this channel.
        View.OnClickListener subscriberClickListener = new SubscribersClickListener(statsActivity);
        statsActivity.findViewById(R.id.channel_stats_subscribers_layout).setOnClickListener(subscriberClickListener);

        NumberFormat numberFormatter = NumberFormat.getNumberInstance();
        // Null or empty counts are formatted as "0"; for example, a null subscriberCount displays
        // 0. One locale NumberFormat is shared by all three counts.
        statsActivity.subscribersCountText.setText(StringUtils.formatNumber(TextUtils.isEmpty(statsActivity.statsData.subscriberCount) ? "0" : statsActivity.statsData.subscriberCount, numberFormatter));
        statsActivity.viewsCountText.setText(StringUtils.formatNumber(TextUtils.isEmpty(statsActivity.statsData.visitCount) ? "0" : statsActivity.statsData.visitCount, numberFormatter));
        statsActivity.joinCountText.setText(StringUtils.formatNumber(TextUtils.isEmpty(statsActivity.statsData.postCount) ? "0" : statsActivity.statsData.postCount, numberFormatter));

        ((ShadowFrame) statsActivity.findViewById(R.id.channel_stats_engagement)).setViewStub(R.layout.channel_stats_engagements);
        // Only the percentage views are looked up here, and their text is not set on this pass.
        statsActivity.commentPercentText = (TextView) statsActivity.findViewById(R.id.comments_percentage);
        statsActivity.visitPercentText = (TextView) statsActivity.findViewById(R.id.visits_percentage);
        statsActivity.hypePercentText = (TextView) statsActivity.findViewById(R.id.likes_percentage);

        ((ShadowFrame) statsActivity.findViewById(R.id.channel_stats_joins)).setViewStub(R.layout.channel_stats_joins);
        statsActivity.joinMethodsAdapter = new JoinMethodAdapter(statsActivity, statsActivity);
        ((ListView) statsActivity.findViewById(R.id.join_methods)).setAdapter(statsActivity.joinMethodsAdapter);

        statsActivity.periodSpinner = (Spinner) statsActivity.findViewById(R.id.channel_stats_time_period);

        String[] timePeriodStrings = statsActivity.getResources().getStringArray(R.array.time_period_array);
        List<String> timePeriodList = new ArrayList<String>(Arrays.asList(timePeriodStrings));
        // The spinner adapter gets a heading label plus a mutable copy of the period strings from
        // resources.
        statsActivity.periodAdapter = new HeadedSpinnerAdapter(statsActivity, statsActivity.getString(R.string.channel_stats_time_period_spinner_label), timePeriodList);
        statsActivity.periodSpinner.setAdapter(statsActivity.periodAdapter);
        // Picks go through SpinnerSelectionListener to TimePeriodListener, which maps a position
        // to a period key and activates periodListener.
        statsActivity.periodSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(statsActivity.periodAdapter, new TimePeriodListener(statsActivity)));
        // The spinner is put on the first period before periodListener is activated.
        statsActivity.periodSpinner.setSelection(0);

        statsActivity.periodListener.activate();
        // Returning true reports the condition met; all the setup above happens only on a pass
        // that gets this far.
        return true;
    }
}
