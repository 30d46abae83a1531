/*
 * Click handler for the lobby's posts pane that branches on whether the channel already has a
 * post: if it does, the owned-channel viewer opens; otherwise the add-post screen opens.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class ChannelPostClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    ChannelPostClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("Channel URL:" + activity.getChannelUri() + " post clicked", OwnedChannelLobbyActivity.class);

        if (activity.postsPane.getPostExists()) {
            Intent intent = new Intent(activity, ViewOwnedChannelActivity.class);
            intent.putExtra("bbm_channel_uri", activity.getChannelUri());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, AddChannelPostActivity.class);
            // The add-post screen takes the URI under channelURI, not under bbm_channel_uri as the
            // viewer does.
            intent.putExtra("channelURI", activity.getChannelUri());
            activity.startActivity(intent);
        }
    }
}
