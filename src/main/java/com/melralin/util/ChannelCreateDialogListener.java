/*
 * Dialog button handler that sends a request made by MessageFactory.channelRemoveOwned for the
 * stored channel name, tagged with the stored topic string as its cookie. It registers a
 * ChannelCreateCallback under that same string to handle the reply in the given activity.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.ChannelRemoveOwnedRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class ChannelCreateDialogListener implements DialogInterface.OnClickListener {
    final String channelName;

    final String channelTopic;

    final boolean isPublic;

    final android.support.v4.app.FragmentActivity fragment;

    ChannelCreateDialogListener(String channelName, String channelTopic, boolean isPublic, android.support.v4.app.FragmentActivity fragment) {
        this.channelName = channelName;
        this.channelTopic = channelTopic;
        this.isPublic = isPublic;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChannelRemoveOwnedRequest channelRemoveOwnedRequest = MessageFactory.channelRemoveOwned(this.channelName);
        // The cookie and the callback registration share this string so the reply can be matched
        // to the callback, and the callback is registered before the request is sent.
        channelRemoveOwnedRequest.setCookie(this.channelTopic);
        (new ChannelCreateCallback(this)).register(this.channelTopic, this.fragment);
        ((ObjectStore) Alaskaki.getAdsModel()).register(channelRemoveOwnedRequest);
    }
}
