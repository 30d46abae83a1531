/*
 * Tracks live location sharing in one conversation. start registers a TrackerMessageListener on
 * the session, requests the newest RealtimeLocation messages tagged with a fresh random cookie,
 * and starts the LocationPoller. The listener collects message ids into ids, and the poller turns
 * them into per-sender states and recomputes activeFlag and hasOthers. stop removes the listener
 * and stops the poller.
 */
package com.melralin.util.briroto;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.messages.Listener;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.MutableValue;
import com.melralin.util.ObservableList;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ConversationLocationTracker {
    final MutableValue<Boolean> activeFlag = new MutableValue<>(false);
    public final MutableValue<Boolean> hasOthers = new MutableValue<>(true);
    private final Listener listener = new TrackerMessageListener(this);
    final ObservableList<String> ids = new ObservableList<>();
    final Map<String, ObservableValue<LocationState>> states = new HashMap<String, ObservableValue<LocationState>>();
    private final ObservableMonitor poller = new LocationPoller(this);
    final String conversationKey;
    final UserDataModel session;
    /**
     * Empty until start runs and replaced on each start, so the listener ignores list replies that
     * carry an older cookie.
     */
    String listCookie = "";
    private final String convId;

    public ConversationLocationTracker(final UserDataModel model, final String convId_) {
        convId = convId_;
        conversationKey = MessageTextHelper.getLastPathSegment(convId);
        session = model;
    }

    public final void start() {
        session.manager.session.addListener(listener);

        // The cookie is set before the request is registered, so the listener can match it as soon
        // as the reply arrives.
        listCookie = UUID.randomUUID().toString();
        ((ObjectStore) session).register(MessageFactory.requestNewestTextMessages(MessageContentType2.RealtimeLocation.toString(), convId, listCookie));

        poller.start();
    }

    public final void stop() {
        session.manager.session.removeListener(listener);
        poller.stop();
    }

    public final boolean isActive() throws ObservableException {
        return activeFlag.get2();
    }
}
