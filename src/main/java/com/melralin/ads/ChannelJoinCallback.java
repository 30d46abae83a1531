/*
 * Reacts to the result of an ad-driven channel subscription. On success it calls
 * requestChannelDefault with the Ad reason, shows a short joined toast and finishes any activity
 * other than the main one. On error it shows the message resource in a snackbar.
 */
package com.melralin.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.melralin.R;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.responses.SubscribeResponseHandler;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;

final class ChannelJoinCallback extends SubscribeResponseHandler {

    final Activity activity;
    final String channelId;

    /**
     * AdUtils passes the same activity and channel for both pairs: the first pair goes to the
     * superclass, and the second is kept for the callbacks.
     */
    ChannelJoinCallback(Activity base, String channelJid, Activity activity, String channelId) {
        super(base, channelJid, true);
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public final void onSubscribed() {
        ChannelUtils.requestChannelDefault(activity, channelId, Optional.of(SubscribeReason.Ad));
        CommonUtils.showToastWithDuration((Context) activity, activity.getString(R.string.invite_channel_joined), Toast.LENGTH_SHORT);

        // leave the current activity unless it is the main activity
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    @Override
    public final void onError(int messageId) {
        // -1 is the short snackbar duration
        CommonUtils.showSnackbarNow(activity, activity.getString(messageId), -1);
    }

}
