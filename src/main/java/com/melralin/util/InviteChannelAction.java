/*
 * Condition that opens contact selection to invite people to a channel once the channel's
 * existence is known, and returns false until then. The invite text is the channel's own invite
 * message, or, when that is blank, a default string chosen by ownership and privacy.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.invite.InviteHelper;
import com.melralin.model.ChannelInfo;

final class InviteChannelAction implements Condition {
    final String channelUri;
    final Activity activity;

    InviteChannelAction(String channelUri, Activity activity) {
        this.channelUri = channelUri;
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(this.channelUri);
        if (channelInfo.existence == TriState.MAYBE)
            return false;
        String message = channelInfo.inviteMessage;
        if (StringUtils.isBlank(message)) {
            // Owners get the private or the public template, while non-owners always get the
            // subscribed template. Each is filled with the channel name through String.format.
            if (channelInfo.owner) {
                message = String.format(this.activity.getResources().getString(channelInfo.isPrivate
                        ? R.string.owned_channel_invite_default_message_private
                        : R.string.owned_channel_invite_default_message_public), channelInfo.name);
            } else {
                message = String.format(this.activity.getResources().getString(R.string.subscribed_channel_invite_default_message), channelInfo.name);
            }
        }
        InviteHelper.openSelectContact(this.activity, channelInfo.channelUri, message);
        return true;
    }
}
