/*
 * Base class for callers that subscribe to a channel. subscribe registers this handler under the
 * request's cookie and starts a SubscribeTask that watches the model for the subscription. That
 * task reports success through onSubscribed, while onResponse handles only the server's
 * "channelSubscribeError" reply. On that error the task is stopped and the handler unregistered
 * before onError receives a string resource.
 */
package com.melralin.ui.responses;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.ChannelUtils;

import org.json.JSONObject;

public abstract class SubscribeResponseHandler implements ResponseListener {
    private final String addType = "listAdd";
    private final String subscribeErrorType = "channelSubscribeError";
    private final String generalFailureCode = "GeneralFailure";
    private final String alreadySubscribedCode = "Alreadysubscribed";
    private final String subscriptionChangingCode = "SubscriptionChanging";
    private final String channelNotFoundCode = "ChannelNotFound";
    private final String privateChannelLimitCode = "PrivateChannelLimitReached";
    private final String channelMinAgeFailureCode = "ChannelMinAgeVerificationFailure";
    private final ConditionMonitor task;
    /**
     * Owner object passed to subscribe. SubscribeTask also reads it to unregister this handler on
     * success.
     */
    Object subject;

    public SubscribeResponseHandler(Activity activity, String channelId, boolean showDialog) {
        this.task = new SubscribeTask(this, channelId, showDialog, activity);
    }

    /**
     * Subscribe
     */
    public final void subscribe(String reference, Object context) {
        // Stored before registering, so the error path here and SubscribeTask both unregister
        // under the same owner.
        this.subject = context;
        Alaskaki.getAdsModel().responseDispatcher.registerListener(reference, this, context);
        this.task.start();
    }

    @Override
    public final void onResponse(ProtocolMessage message) {
        if (message.key.equals("channelSubscribeError")) {
            JSONObject json = message.body;
            String errorType = json.optString("error");
            // The watching task is stopped and the handler unregistered before the error is
            // mapped, so this failure ends the attempt.
            this.task.stop();
            Alaskaki.getAdsModel().responseDispatcher.unregisterListener(this.subject, this);
            int errorStringRes = 0;

            // Known codes are matched first; for any other code, connectivity decides the text.
            // For example, "GeneralFailure" gives the network error while offline and the generic
            // subscribe error while online. Codes are compared exactly, including the lowercase s
            // in "Alreadysubscribed".
            if (errorType.equals("Alreadysubscribed")) {
                // already subscribed to channel
                errorStringRes = R.string.channel_subscribe_already_subscribed;
            } else if (errorType.equals("ChannelNotFound")) {
                errorStringRes = R.string.channel_cannot_be_found_error;
            } else if (errorType.equals("ChannelMinAgeVerificationFailure")) {
                errorStringRes = R.string.channel_subscribe_age_verification_error;
            } else if (!ChannelUtils.hasNetwork()) {
                errorStringRes = R.string.channel_network_error;
            } else {
                errorStringRes = R.string.channel_subscribe_error;
            }

            this.onError(errorStringRes);
        }
    }

    /**
     * Called after subscription has been successful
     */
    public abstract void onSubscribed();

    /**
     * Called after subscription has failed
     */
    public abstract void onError(int errorString);
}
