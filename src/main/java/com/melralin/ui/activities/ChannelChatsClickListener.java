/*
 * Click handler for the owned-channel lobby's chats pane: logs the gesture, then opens the channel
 * chat list for the lobby's channel.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class ChannelChatsClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    ChannelChatsClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("Channel URL:" + activity.getChannelUri() + " chats clicked", OwnedChannelLobbyActivity.class);

        Intent intent = new Intent(activity, ChannelChatListActivity.class);
        // The other lobby pane listeners pass the channel URI under this same extra key.
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
