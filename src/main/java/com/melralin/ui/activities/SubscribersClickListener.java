/*
 * Opens the channel subscribers screen when the subscriber area is tapped, passing the current
 * channel URI as an intent extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class SubscribersClickListener implements View.OnClickListener {

    final ChannelStatsActivity statsActivity;

    SubscribersClickListener(final ChannelStatsActivity statsActivity) {
        this.statsActivity = statsActivity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(statsActivity, ChannelSubscribersActivity.class);
        intent.putExtra("bbm_channel_uri", statsActivity.getChannelUri());
        statsActivity.startActivity(intent);
    }
}
