package com.melralin.ui.responses;

import com.melralin.messages.ProtocolMessage;

/**
 * Interface that needs to be implemented when a class wants to be notified of messages from the
 * server after sending commands.  Register with {@link ResponseDispatcher}.
 */
public interface ResponseListener {
    /**
     * Called when a response has been received from the server
     */
    void onResponse(ProtocolMessage message);
}
