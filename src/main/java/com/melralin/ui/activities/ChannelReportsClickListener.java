/*
 * Click handler for the lobby's reports pane: logs the gesture, then opens the channel reports
 * screen for the lobby's channel, passing its URI as the bbm_channel_uri extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class ChannelReportsClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    ChannelReportsClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("Channel URL:" + activity.getChannelUri() + " post clicked", OwnedChannelLobbyActivity.class);

        Intent intent = new Intent(activity, ChannelReportsActivity.class);
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
