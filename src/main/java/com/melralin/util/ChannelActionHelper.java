package com.melralin.util;


import android.support.v4.app.FragmentActivity;
import com.melralin.Alaskaki;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelUnsubscribeRequest;
import com.melralin.model.ObjectStore;
import com.melralin.ui.responses.UnsubscribeResponseHandler;

import java.util.UUID;

/**
 * Channel actions confirmed from a dialog (see ChannelUtils.showLeaveChannelDialog).
 */
final class ChannelActionHelper {

    private ChannelActionHelper() {
    }

    /**
     * Leaves the channel: sends the unsubscribe request and, once the channel is removed, runs
     * onLeft (when given) and finishes the host when asked to; a failure is shown as a toast.
     */
    static void repost(final ChannelInfo channel, final Runnable onLeft, final FragmentActivity host, final boolean shouldFinish) {
        // The channel URI followed by a random UUID gives each request a distinct cookie.
        final String cookie = channel.uri + UUID.randomUUID().toString();
        final UnsubscribeResponseHandler handler = new UnsubscribeResponseHandler() {
            @Override
            public void onRemoved() {
                if (onLeft != null) {
                    onLeft.run();
                }
                if (shouldFinish) {
                    host.finish();
                }
            }

            @Override
            public void onError(final int errorString) {
                CommonUtils.showToast(host, host.getString(errorString));
            }
        };
        handler.context = host;
        Alaskaki.getAdsModel().responseDispatcher.registerListener(cookie, handler, host);
        ((ObjectStore) Alaskaki.getAdsModel()).register(new ChannelUnsubscribeRequest(channel.uri).setCookie(cookie));
    }
}
