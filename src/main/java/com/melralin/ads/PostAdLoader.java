/*
 * Loader for the server waterfall. start creates a cookie and registers the error and success
 * handlers on the session. stop clears the cookie, unregisters both handlers, stops the monitor
 * and empties the queue. request queues one PendingAd and starts PostAdRequestMonitor, which sends
 * the request tagged with the cookie; the handlers act only on responses that carry the same
 * cookie.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;

import java.util.UUID;

import org.json.JSONObject;

final class PostAdLoader extends AdLoader {

    /**
     * A random id per start/stop cycle, null while stopped; responses are matched against it.
     */
    String cookie;

    final AdRequestMediator adManager;

    Listener postAdErrorListener = new RequestPostAdErrorHandler(this);

    Listener postAdSuccessListener = new RequestPostAdSuccessHandler(this);

    private final ConditionMonitor requestMonitor = new PostAdRequestMonitor(this);

    public PostAdLoader(final AdRequestMediator mediator, final int orderIndex, final JSONObject config, final RequestFailureListener authorizer) {
        super(mediator, AdProviderType.SERVERWATERFALL, orderIndex, config, authorizer);
        adManager = mediator;
    }

    @Override
    public final void request(final String publisherId, final int orderIndex, final int batchSize, final boolean prefetch) {
        // With no context, nothing is queued and the monitor is not started.
        if (adManager.contextRef.get() == null) {
            AppLog.logDebug("%sFailed to request PostAd; The context is null", adManager.logTag);
            return;

        } else if (requestMonitor.running) {
            AppLog.logDebug("%srequestPostAd is in progress", adManager.logTag);
            return;
        }

        // The order index is stored one higher, so a call with 2 queues 3.
        pendingAds.add(new PendingAd(adManager, publisherId, orderIndex + 1, batchSize, prefetch));
        requestMonitor.start();
    }

    @Override
    public final void start() {
        // The cookie doubles as a started flag, so a second start adds no duplicate listeners.
        if (cookie == null) {
            cookie = UUID.randomUUID().toString();

            Alaskaki.getConversationModel().adStore.session.addListener(postAdErrorListener);
            Alaskaki.getConversationModel().adStore.session.addListener(postAdSuccessListener);
        }
    }

    @Override
    public final void stop() {
        if (cookie != null) {
            cookie = null;
            Alaskaki.getConversationModel().adStore.session.removeListener(postAdErrorListener);
            Alaskaki.getConversationModel().adStore.session.removeListener(postAdSuccessListener);
            requestMonitor.stop();
            pendingAds.clear();
        }
    }

    @Override
    public final void release() {
    }
}
