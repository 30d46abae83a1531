/*
 * Condition for sharing a channel post that waits while the channel's existence is MAYBE. It then
 * logs a warning for a missing channel, blocks sharing with a snackbar for a private channel the
 * user subscribes to, or opens SelectContactActivity. Every path after the wait returns true.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.ui.activities.SelectContactActivity;

final class ShareChannelPostAction implements Condition {
    final String channelUri;
    final Activity activity;
    final String postId;

    ShareChannelPostAction(String channelUri, Activity activity, String postId) {
        this.channelUri = channelUri;
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(this.channelUri);
        if (channelInfo.existence == TriState.MAYBE)
            return false;
        if (channelInfo.existence == TriState.NO) {
            BbmLog.logWarning("Cannot share a channel post since channelUri=%s does not exist", this.channelUri);
            return true;
        }
        if (channelInfo.isPrivate && channelInfo.subscribed) {
            CommonUtils.showSnackbarNow(this.activity, this.activity.getString(R.string.channel_post_cannot_share_dialog_message), 0);
            return true;
        }
        Intent intent = new Intent(this.activity, SelectContactActivity.class);
        // The extras carry the channel URI and post id under keys prefixed with
        // ViewSubscribedChannelActivity, and request code 100 identifies the result when the
        // contact picker returns.
        intent.putExtra("com.melralin.ui.activities.ViewSubscribedChannelActivity.channel_id", this.channelUri);
        intent.putExtra("com.melralin.ui.activities.ViewSubscribedChannelActivity.post_id", this.postId);
        this.activity.startActivityForResult(intent, 100);
        return true;
    }
}
