package com.melralin.util;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelSubscribeRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.SubscribeReason;

import java.util.UUID;

/**
 * Subscribes to a channel for a screen: the response handler (ChannelDialogCallback) listens on
 * the request's cookie before the request goes out.
 */
final class ChannelSubscribeHelper {
    final Activity activity;
    final ChannelInfo channel;
    final SubscribeReason reason;

    ChannelSubscribeHelper(final Activity activity, final ChannelInfo channel, final SubscribeReason reason) {
        this.activity = activity;
        this.channel = channel;
        this.reason = reason;
    }

    final void subscribe() {
        final ChannelSubscribeRequest request = MessageFactory.channelSubscribe(channel.uri, reason);
        // The channel URI followed by a random UUID gives each subscribe a distinct cookie.
        final String cookie = channel.uri + UUID.randomUUID().toString();
        request.setCookie(cookie);
        new ChannelDialogCallback(this, activity, channel.uri).subscribe(cookie, activity);
        ((ObjectStore) Alaskaki.getAdsModel()).register(request);
    }
}
