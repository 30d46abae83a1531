/*
 * Subscribe-response handler for a channel join started by PreviewChannelJoinTask. On success it
 * clears the join-in-progress flag, opens the subscribed-channel view for the joined URI and
 * finishes the preview; on error it clears the flag and shows the error text as a snackbar.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;

import com.melralin.ui.responses.SubscribeResponseHandler;
import com.melralin.util.CommonUtils;

final class PreviewChannelJoinCallback extends SubscribeResponseHandler {
    final PreviewChannelJoinTask joinTask;
    final String channelUri;

    PreviewChannelJoinCallback(PreviewChannelJoinTask joinTask, Activity activity, String subject, String channelUri) {
        super(activity, subject, true);
        this.joinTask = joinTask;
        this.channelUri = channelUri;
    }

    @Override
    public void onSubscribed() {
        PreviewChannelActivity.resetJoinInProgress();

        Intent intent = new Intent(joinTask.activity, ViewSubscribedChannelActivity.class);
        intent.putExtra("bbm_channel_uri", channelUri);
        joinTask.activity.startActivity(intent);
        joinTask.activity.finish();
    }

    @Override
    public void onError(int errorMessage) {
        PreviewChannelActivity.resetJoinInProgress();

        // errorMessage is a string resource ID, resolved through getString before it is shown.
        CommonUtils.showSnackbarNow(joinTask.activity, joinTask.activity.getString(errorMessage), -1);
    }
}
