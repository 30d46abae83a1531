/*
 * Click handler for the lobby's stats pane: records the gesture through AppLog, writes a trace
 * line under the devtrace tag to Android's log, then opens the stats screen for the lobby's
 * channel.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melralin.AppLog;

final class ChannelStatsClickListener implements View.OnClickListener {

    final OwnedChannelLobbyActivity activity;

    ChannelStatsClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("Channel URL:" + activity.getChannelUri() + " stats clicked", OwnedChannelLobbyActivity.class);

        Log.i("devtrace","Click stats frame for channel url: " + activity.getChannelUri());

        Intent intent = new Intent(activity, ChannelStatsActivity.class);
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
