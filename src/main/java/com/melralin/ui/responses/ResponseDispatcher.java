package com.melralin.ui.responses;

import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.google.common.collect.MapMaker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Forwards messages from the server to {@link ResponseListener}s registered either by the type of
 * the response or by the cookie of the command that was sent.  Each listener is also recorded under
 * an owner object ('context') so that it can later be removed with
 * {@link #unregisterListener(Object, ResponseListener) unregisterListener}.
 */
public final class ResponseDispatcher implements Listener {

    private final Map<String, ResponseListener> listenersByCookie = new MapMaker().weakValues().concurrencyLevel(1)
            .makeMap();
    private final Map<String, ResponseListener> listenersByType = new MapMaker().weakValues().concurrencyLevel(1)
            .makeMap();
    private final Map<Object, Set<ResponseListener>> listenersByOwner = new MapMaker().weakKeys().concurrencyLevel(1)
            .makeMap();

    /**
     * Registers the shared BlockErrorHandler under each of its error types, with the dispatcher
     * itself as owner. It then listens on the connection so that every server message reaches
     * onMessage.
     */
    public ResponseDispatcher(ProtocolConnection protocolConnection) {
        BlockErrorHandler typeListener = new BlockErrorHandler();
        Iterator iterator = Arrays.asList(typeListener.errorCodes).iterator();
        while (iterator.hasNext()) {
            this.registerTypeListener((String) iterator.next(), typeListener, this);
        }
        protocolConnection.addListener(this);
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        String type = message.key;
        // One message can reach two listeners: first the listener for its type, then the listener
        // for its cookie.
        if (this.listenersByType.containsKey(type)) {
            ResponseListener responseListener = this.listenersByType.get(type);
            if (responseListener != null) {
                responseListener.onResponse(message);
            }
        }
        // The cast throws ClassCastException if the cookie is present but is not a string.
        String object = (String) message.body.opt("cookie");
        if (this.listenersByCookie.containsKey(object)) {
            ResponseListener responseListener = this.listenersByCookie.get(object);
            if (responseListener != null) {
                responseListener.onResponse(message);
            }
        }
    }

    @Override
    public final void onDisconnected() {
    }

    /**
     * Register a listener for a response.  Most commands send responses, so we need notify listeners who
     * have initiated commands once they are sent from us and the server sends the corresponding response.
     *
     * @param cookie     the cookie of the message going to the server
     * @param context    The 'owner', i.e. "context" from which this response is related. It is used
     *                   when unregistering the Listener
     * @param respObject the actual callback
     */
    public final void registerListener(String cookie, ResponseListener respObject, Object context) {
        // Only one listener is kept per cookie, so registering the same cookie again replaces the
        // earlier entry. The owner set keeps both listeners.
        this.listenersByCookie.put(cookie, respObject);
        Set<ResponseListener> contextListeners;
        // An owner set is created on the first registration for that owner and is never removed
        // here, even once it is empty.
        if (this.listenersByOwner.containsKey(context)) {
            contextListeners = this.listenersByOwner.get(context);
        } else {
            contextListeners = new HashSet<>();
            this.listenersByOwner.put(context, contextListeners);
        }
        contextListeners.add(respObject);
    }

    /**
     * Register a listener based on type of response.
     *
     * @param type       The type of response we are interested in
     * @param respObject The actual callback to notify
     * @param context    The 'owner', i.e. "context" from which this response is related. It is used
     *                   when unregistering the Listener
     */
    public final void registerTypeListener(String type, ResponseListener respObject, Object context) {
        // Only one listener is kept per type, so a later registration for the same type replaces
        // the earlier one.
        this.listenersByType.put(type, respObject);
        Set<ResponseListener> contextListeners;
        if (this.listenersByOwner.containsKey(context)) {
            contextListeners = this.listenersByOwner.get(context);
        } else {
            contextListeners = new HashSet<>();
            this.listenersByOwner.put(context, contextListeners);
        }
        contextListeners.add(respObject);
    }

    /**
     * Unregister a listener from the listener list.
     *
     * @param context    The 'owner', ie "context" from which this response is related
     * @param respObject The response listener to remove
     */
    public final void unregisterListener(Object context, ResponseListener respObject) {
        // An owner that was never registered is ignored. Otherwise the listener is removed only
        // from that owner's set.
        if (this.listenersByOwner.containsKey(context)) {
            this.listenersByOwner.get(context).remove(respObject);
        }
    }
}
