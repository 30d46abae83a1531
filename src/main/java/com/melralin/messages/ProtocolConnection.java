/*
 * Contract for a message connection: register listeners, read the current state and queue messages
 * to send.
 */
package com.melralin.messages;

import com.melralin.async.ObservableException;

public interface ProtocolConnection {

    void addListener(Listener listener);
    void removeListener(Listener listener);

    ProtocolState getState() throws ObservableException;

    void send(ProtocolMessage message);
}
