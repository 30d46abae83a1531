/*
 * Condition that sends a channel subscribe request once the preview's channel info has loaded. It
 * returns false while the subscription is MAYBE, and for NO it logs an error and returns true.
 * Otherwise it reads the invoke type and join reason from the launching intent. Depending on
 * CommonUtils.logIfFailed's result for the reason check, it then counts a featured join for UPDATE
 * invocations, subscribes a PreviewChannelJoinCallback and registers the request with the channels
 * model.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.ObjectStore;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelSubscribeRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.SubscribeReason;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class PreviewChannelJoinTask implements Condition {
    final PreviewChannelActivity activity;

    PreviewChannelJoinTask(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ChannelInfo info = activity.appModels.dataStore.getChannel(activity.getChannelUri());
        if (info.subscription == TriState.MAYBE) {
            // We don't have the channel yet
            return false;
        } else if (info.subscription == TriState.NO) {
            AppLog.logError("PreviewChannelActivity tried to join channel %s that does not exist", new Object[]{activity.getChannelUri()});
            return true;
        }

        // if we're here, then we've loaded channel info, so make a subscribe request

        ChannelInvokeType invoke = (ChannelInvokeType) activity.getIntent().getSerializableExtra("com.melralin.ui.activities.PreviewChannelActivity.invoke_type");
        SubscribeReason reason = (SubscribeReason) activity.getIntent().getSerializableExtra("com.melralin.ui.activities.PreviewChannelActivity.join_reason");
        // The reason check is false for a null, Unknown or Unspecified reason; the request is only
        // built when logIfFailed returns false for this check.
        if (!CommonUtils.logIfFailed(reason != null && reason != SubscribeReason.Unknown && reason != SubscribeReason.Unspecified, "Channel join reason is not set")) {
            if (invoke == ChannelInvokeType.UPDATE) {
                Alaskaki.getEventTracker().featuredChannelJoins++;
            }

            ChannelSubscribeRequest request = MessageFactory.channelSubscribe(info.uri, reason);
            request.setCookie(info.cookie);
            request.setCookie(activity.uniqueId);

            final String channelUri = info.uri;
            // The callback is subscribed under the activity's unique ID, the same value set as the
            // request cookie, before the request is registered.
            new PreviewChannelJoinCallback(this, activity, info.uri, channelUri).subscribe(activity.uniqueId, this);
            ((ObjectStore) activity.channelsModel).register(request);
        }

        // True is returned in every loaded case, whether or not a request was sent.
        return true;
    }
}
