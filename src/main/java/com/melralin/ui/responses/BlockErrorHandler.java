/*
 * Turns server error messages about channel blocking, channel invitations and owner profile
 * updates into a toast. onResponse picks a string resource from the message key and, for block
 * errors, also from the body's "error" code, then shows it with CommonUtils.showToastResource.
 * ResponseDispatcher registers one instance as the type listener for each key in errorCodes.
 */
package com.melralin.ui.responses;

import com.melralin.R;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;

public final class BlockErrorHandler implements ResponseListener {

    private final String notSubscribedCode = "NotSubscribed";
    private final String channelListChangingCode = "ChannelListChanging";
    private final String channelNotFoundCode = "ChannelNotFound";
    /**
     * Message keys this handler answers. Each key is matched by a branch in onResponse, and
     * ResponseDispatcher registers the handler by iterating over this array.
     */
    String[] errorCodes = new String[] {
            "channelBlockUserError",
            "channelInvitationSendError",
            "channelOwnerProfileUpdateError"
    };

    @Override
    public final void onResponse(ProtocolMessage message) {
        String messageType = message.key;
        String errorCode = message.body.optString("error");
        int resId = 0;

        if (messageType.equals("channelInvitationSendError")) {
            resId = R.string.channel_invite_error;
        } else if (messageType.equals("channelBlockUserError")) {
            // Block errors are the only ones refined by code. For example, "ChannelNotFound"
            // selects the channel-not-found text, and any unlisted or missing code gives the
            // general failure text.
            if (errorCode.equals(notSubscribedCode)) {
                resId = R.string.channel_block_subscriber_not_subscribed_failure;
            } else if (errorCode.equals(channelListChangingCode)) {
                resId = R.string.channel_block_subscriber_list_changing_failure;
            } else if (errorCode.equals(channelNotFoundCode)) {
                resId = R.string.channel_block_subscriber_channel_not_found_failure;
            } else {
                resId = R.string.channel_block_subscriber_general_failure;
            }
        } else if (messageType.equals("channelOwnerProfileUpdateError")) {
            resId = R.string.channel_owner_profile_update_failed;
        }

        CommonUtils.showToastResource(resId);
    }
}
