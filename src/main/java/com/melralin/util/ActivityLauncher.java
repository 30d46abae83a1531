package com.melralin.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.melralin.model.ChannelInfo;
import com.melralin.model.SubscribeReason;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.PreviewChannelActivity;
import com.melralin.ui.activities.ViewSubscribedChannelActivity;

import java.util.ArrayList;

/**
 * Starts the channel screens from a tapped channel and sends the channel actions that screens
 * offer: join and invite.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Opens the channel's lobby for its owner, the channel for a subscriber, else its preview with
     * the reason a join from there is reported with. The preview grows out of the tapped view.
     */
    public static void launch(final ChannelInfo channel, final Activity activity, final ImageView view,
                              final SubscribeReason reason) {
        final Intent intent;
        if (channel.isOwner) {
            intent = new Intent(activity, OwnedChannelLobbyActivity.class);
        } else if (channel.subscribed) {
            intent = new Intent(activity, ViewSubscribedChannelActivity.class);
        } else {
            intent = new Intent(activity, PreviewChannelActivity.class);
            intent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.join_reason", reason);
        }
        intent.putExtra("bbm_channel_uri", channel.uri);
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            activity.startActivity(intent, android.app.ActivityOptions
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The join button of a featured post: subscribes to the post's channel.
     */
    public static void openChannelImage(final ChannelInfo channel, final Activity activity, final ImageView view) {
        joinChannel(channel, activity, view, SubscribeReason.FeaturedChannel);
    }

    /**
     * Subscribes to the channel; the tapped view, when given, is disabled so the join isn't sent
     * twice.
     */
    public static void joinChannel(final ChannelInfo channel, final Activity activity, final View view,
                                   final SubscribeReason reason) {
        AppLog.logInfo("ActivityLauncher: joining channel %s, reason %s", channel.uri, reason);
        if (view != null) {
            view.setEnabled(false);
        }
        new ChannelSubscribeHelper(activity, channel, reason).subscribe();
    }

    /**
     * Sends the channel invite with its message to the picked contacts, known by URI or by PIN.
     */
    public static void inviteToChannel(final String channelUri, final String message, final ArrayList<String> pins,
                                       final ArrayList<String> uris) {
        final ArrayList<String> to = new ArrayList<String>(uris);
        to.addAll(pins);
        InviteHelper.queueBroadcastInvite(channelUri, message, to);
    }

    /**
     * The games entry (the "games" service tile, a game authorized through the SDK screen). The
     * games channel it would lead to is named nowhere in this build, so there is nothing to open:
     * the tap is logged and the caller carries on.
     */
    public static void launch(final Activity activity) {
        AppLog.logInfo("ActivityLauncher: games entry from %s; no games channel is known", activity.getClass().getSimpleName());
    }
}
