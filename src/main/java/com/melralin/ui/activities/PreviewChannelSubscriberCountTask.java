/*
 * Observable monitor that fills the preview's subscriber-count text from the channel's all-time
 * stats, but only when those stats say the count should be shown; otherwise the view is left
 * untouched.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.ChannelDetails;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.text.NumberFormat;

final class PreviewChannelSubscriberCountTask extends ObservableMonitor {

    final PreviewChannelActivity activity;

    PreviewChannelSubscriberCountTask(PreviewChannelActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    public void evaluate() throws ObservableException {

        ChannelDetails anStatsResp = activity.channelsModel.getChannelStats(ChannelStatsHelper.buildStatsQuery(activity.getChannelUri(), "AllTime"));

        if (anStatsResp.showSubscriberCount == TriState.YES) {
            TextView subscriberCount = (TextView) activity.findViewById(R.id.channel_subscriber_count);

            NumberFormat formater = NumberFormat.getNumberInstance();
            // A null or empty count is shown as "0"; the count string is formatted with the
            // default-locale number format, so 12345 may appear with a grouping separator.
            subscriberCount.setText(StringUtils.formatNumber(TextUtils.isEmpty(anStatsResp.subscriberCount) ? "0" : anStatsResp.subscriberCount, formater));
        }
    }
}
