/*
 * Condition that decides where to send the user for a channel and starts that screen. It waits
 * while the channel's existence is MAYBE, and it only reports success when the access status is
 * NotAllowed or BlockedByPolicy. Otherwise it opens the owner lobby, the subscribed-channel view
 * or the channel preview, in that order of priority. showFeedback controls only the toasts shown
 * in the owner and subscribed cases.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.ChannelInvokeType;
import com.melralin.ui.activities.OwnedChannelLobbyActivity;
import com.melralin.ui.activities.PreviewChannelActivity;
import com.melralin.ui.activities.ViewSubscribedChannelActivity;

import java.io.Serializable;

final class JoinChannelAction implements Condition {
    final String channelUri;
    final boolean showFeedback;
    final Context context;
    final Optional joinReason;
    final ChannelInvokeType invokeType;
    final boolean playVideo;

    JoinChannelAction(String channelUri, boolean showFeedback, Context context, Optional joinReason, ChannelInvokeType invokeType, boolean playVideo) {
        this.channelUri = channelUri;
        this.showFeedback = showFeedback;
        this.context = context;
        this.joinReason = joinReason;
        this.invokeType = invokeType;
        this.playVideo = playVideo;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // Both the channel and the access status are read on every evaluation. The status check
        // comes after the MAYBE check, so a blocked status still waits for the channel to resolve.
        ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(this.channelUri);
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        ChannelAccessStatus channelAccessStatus = userDataModel.getChannelAccessStatus();
        if (channelInfo.existence == TriState.MAYBE)
            return false;
        if (channelAccessStatus == ChannelAccessStatus.STATUS_NOT_ALLOWED || channelAccessStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY)
            return true;
        // Ownership is checked before subscription, so a channel that is both owned and subscribed
        // opens the lobby.
        if (channelInfo.owner) {
            if (this.showFeedback) {
                CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.channel_join_is_channel_owner));
            }
            Intent intent = new Intent(this.context, OwnedChannelLobbyActivity.class);
            intent.putExtra("bbm_channel_uri", this.channelUri);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
            // in its task. The same flags are used on all three navigation paths.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.context.startActivity(intent);
            return true;
        }
        if (channelInfo.subscribed) {
            if (this.showFeedback) {
                CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.channel_join_already_subscribed));
            }
            Intent intent = new Intent(this.context, ViewSubscribedChannelActivity.class);
            intent.putExtra("bbm_channel_uri", this.channelUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.context.startActivity(intent);
            return true;
        }
        // Reaching this point means the user neither owns nor subscribes to the channel; the
        // preview always receives the invoke type and the video flag.
        Intent intent = new Intent(this.context, PreviewChannelActivity.class);
        intent.putExtra("bbm_channel_uri", this.channelUri);
        // The join reason extra is added only when joinReason.isPresent() is true, so the preview must
        // handle it being absent.
        if (this.joinReason.isPresent())
            intent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.join_reason", (Serializable) this.joinReason.get());
        intent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.invoke_type", this.invokeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.play_video", this.playVideo);
        this.context.startActivity(intent);
        return true;
    }
}
