/*
 * Base class that waits for one reply to a list request: a "listElements" reply calls
 * onListElements, and any other key calls onError with the body's "error" code. register stores
 * the owner and registers under the cookie. After any reply, the handler unregisters itself under
 * that owner.
 */
package com.melralin.ui.responses;

import com.melralin.Alaskaki;
import com.melralin.messages.ProtocolMessage;

public abstract class ListElementsHandler implements ResponseListener {
    private Object context;

    @Override
    public final void onResponse(ProtocolMessage message) {
        String messageType = message.key;
        if (messageType.equals("listElements")) {
            onListElements();
        } else {
            onError(message.body.optString("error"));
        }

        Alaskaki.getAdsModel().responseDispatcher.unregisterListener(context, this);
    }

    public final void register(String cookie, Object context) {
        this.context = context;
        Alaskaki.getAdsModel().responseDispatcher.registerListener(cookie, this, context);
    }

    public abstract void onListElements();

    public abstract void onError(String errorCode);
}
