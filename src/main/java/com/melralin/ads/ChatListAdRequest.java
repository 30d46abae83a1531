/*
 * Requests chat list ads from the server for an AdRequestMediator and matches the replies to
 * itself. start creates a random cookie and registers the error and success listeners on the ad
 * store session; request queues a PendingAd and starts ChatListAdsTask, which posts the first
 * queued request with that cookie. The listeners accept only replies carrying the same cookie and
 * clear the queue. stop drops the cookie, unregisters both listeners, stops the task and clears
 * the queue, so later replies are ignored.
 */
package com.melralin.ads;

import java.util.UUID;

import org.json.JSONObject;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;

/**
 * Handles request ChatList Ads.
 *
 * @see AdLoader
 */
final class ChatListAdRequest extends AdLoader {
    public ChatListAdRequest(
                             final AdRequestMediator requestMediator,
                             final int orderIndex, final JSONObject params, final RequestFailureListener failureListener) {
        super(requestMediator, AdProviderType.SERVERWATERFALL, orderIndex, params, failureListener);
        host = requestMediator;
    }

    /**
     * A call made while the context is gone or while the task is running returns without queuing
     * anything.
     */
    @Override
    public final void request(final String adUnitId, final int requestOrdinal, final int batchSize,
                              final boolean prefetch) {
        AppLog.logDebug("%sRequest ClientAd with adProviderType=%s, orderIndex=%d, lastRequestOrdinal=%d, batchSize=%d, prefetch=%b",
            host.logTag,
            providerType,
            orderIndex, requestOrdinal, batchSize, prefetch);

        if (host.contextRef.get() == null) {
            AppLog.logDebug("%sFailed to request ChatListAd; The context is null", host.logTag);
            return;
        }

        if (chatListAdsTask.running) {
            AppLog.logDebug("%srequestChatListAd is in progress", host.logTag);
            return;
        }

        // The queued ordinal is one past the given one, e.g. a requestOrdinal of 3 queues 4.
        pendingAds.add(new PendingAd(
                        host,
                        adUnitId,
                        requestOrdinal + 1,
                        batchSize,
                        prefetch));

        AppLog.logDebug("%sRequest chatListAd with opportunityId=%s, lastReqestOrdinal=%d, batchSize=%d, prefetch=%b",
                        host.logTag,
                        adUnitId,
                        requestOrdinal + 1,
                        batchSize,
                        prefetch);
        chatListAdsTask.start();
    }

    @Override
    public final void start() {
        // A null cookie marks the request as stopped, so repeated start calls neither change the
        // cookie nor register the listeners twice.
        if (cookie == null) {
            // Generate a random Cookie
            cookie = UUID.randomUUID().toString();
            Alaskaki.getConversationModel().adStore.session.addListener(errorListener);
            Alaskaki.getConversationModel().adStore.session.addListener(successListener);
        }
    }

    @Override
    public final void stop() {
        // Guarded by the cookie, so stopping twice does nothing the second time.
        if (cookie != null) {
            cookie = null;
            Alaskaki.getConversationModel().adStore.session.removeListener(errorListener);
            Alaskaki.getConversationModel().adStore.session.removeListener(successListener);
            chatListAdsTask.stop();
            pendingAds.clear();
        }
    }

    @Override
    public final void release() {
    }

    /**
     * A Task responsible for sending requests all of the ChatListAds.
     */
    private final ConditionMonitor chatListAdsTask = new ChatListAdsTask(this);

    /**
     * Ad request mediator that manages all the providers.
     */
    final AdRequestMediator host;

    /**
     * Cookie against which requestChatListAdSuccess message will be correlated
     * for the response.
     */
    String cookie;

    /**
     * Listener to handle requestChatListAdError.
     */
    Listener errorListener = new ChatListAdErrorListener(this);

    /**
     * Listener to handle requestChatListAdSuccess.
     */
    Listener successListener = new ChatListAdSuccessListener(this);
}
