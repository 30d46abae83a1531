/*
 * Base class for callers that unsubscribe from a channel. A "listRemove" reply reports success
 * through onRemoved, and a "channelUnsubscribeError" reply reports a string resource through
 * onError. In both cases the handler first removes itself under the owner the caller put in
 * context. Any other message key is ignored and leaves it registered.
 */
package com.melralin.ui.responses;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.ChannelUtils;

import org.json.JSONObject;

public abstract class UnsubscribeResponseHandler implements ResponseListener {

    private final String listRemoveType = "listRemove";
    private final String channelUnsubscribeErrorType = "channelUnsubscribeError";
    private final String generalFailureCode = "GeneralFailure";
    private final String alreadyUnsubscribedCode = "AlreadyUnsubscribed";
    private final String channelListChangingCode = "ChannelListChanging";
    private final String authorizationFailureCode = "AuthorizationFailure";

    public Object context;

    @Override
    public final void onResponse(ProtocolMessage message) {
        String messageType = message.key;
        JSONObject jsonObject = message.body;

        if (messageType.equals(listRemoveType)) {
            Alaskaki.getAdsModel().responseDispatcher.unregisterListener(this.context, this);
            this.onRemoved();
        } else if (messageType.equals(channelUnsubscribeErrorType)) {
            String errorCode = jsonObject.optString("error");
            Alaskaki.getAdsModel().responseDispatcher.unregisterListener(this.context, this);
            int errorStringRes = 0;
            // Only AlreadyUnsubscribed has its own text. Any other code gives the network error
            // when there is no network and the generic unsubscribe error otherwise.
            if (errorCode.equals(alreadyUnsubscribedCode)) {
                // already unsubscribed to channel
                errorStringRes = R.string.channel_unsubscribe_already_unsubscribed;
            } else if (!ChannelUtils.hasNetwork()) {
                errorStringRes = R.string.channel_network_error;
            } else {
                errorStringRes = R.string.channel_unsubscribe_error;
            }
            this.onError(errorStringRes);
        }
    }

    /**
     * Called after un-subscribed successfully
     */
    public abstract void onRemoved();


    /**
     * Called after un-subscription has failed
     */
    public abstract void onError(int errorString);
}
