/*
 * Runs on the scheduler to hand one decoded message to the listeners of the MessageBroker
 * registered for its type in the service's layers map. If no broker is registered for that type,
 * the message is logged and dropped.
 */
package com.melralin.messages;

import com.melralin.BbmLog;

final class MessageDispatch2 implements Runnable {

    final QueuedMessage message;
    final ProtocolMessage decoded;
    final JsonDecoder decoder;

    MessageDispatch2(JsonDecoder decoder, QueuedMessage message, ProtocolMessage decoded) {
        this.decoder = decoder;
        this.message = message;
        this.decoded = decoded;
    }

    @Override
    public final void run() {
        MessageBroker broker = decoder.service.layers.get(message.type);

        if (broker == null) {
            BbmLog.logWarning("Unknown broker type for message type: %s, message discarded.", message.type);
        } else {
            broker.listeners.dispatch(decoded);
        }
    }
}
