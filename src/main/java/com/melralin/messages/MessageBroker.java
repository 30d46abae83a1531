package com.melralin.messages;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmCoreService;

import java.io.UnsupportedEncodingException;

/**
 * The representation of a single conversation that can be carried out with the BBM core over a single
 * message type.
 */
final class MessageBroker implements ProtocolConnection {

    final NativeServiceLayer service;
    final ListenerRegistry listeners;
    final BbmCoreService.MessageType messageType;

    /**
     * Construct a new broker for a messageType sent to BBM Core
     *
     * @param service the service layer hosting this conversation
     * @param messageType the message type to use for all messages sent to BBM Core.
     */
    public MessageBroker(NativeServiceLayer service, BbmCoreService.MessageType messageType) {
        this.service = service;
        // Each broker owns its own registry, and MessageDispatch2 delivers only messages of this
        // broker's type to it.
        this.listeners = new ListenerRegistry();
        this.messageType = messageType;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Every broker reports the one connectionState shared by the service layer.
     */
    @Override
    public ProtocolState getState() {
        return service.connectionState.get();
    }

    @Override
    public void send(ProtocolMessage message) {
        String json = message.toString();

        BbmLog.logMessageDirection(false, BbmLog.summarizeRequest(message.toJson()));
        try {
            BbmLog.logServiceVerbose("Message to service. type: %s", messageType);
            // Each send obtains the core through startBbmCore(), and the JSON text goes out as
            // UTF-8 bytes. If encoding fails, the message is only logged and never sent.
            service.startBbmCore().msgToService(messageType, json.getBytes("UTF-8"));
            BbmLog.logServiceVerbose("Message to service. type: %s complete", messageType);
        } catch (UnsupportedEncodingException ignored) {
            // This can only happen if the platform no longer supports UTF-8; simply trace the error and carry on.
            BbmLog.logServiceError(ignored,
                    "Apparently UTF-8 isn't supported on this platform. This should never happen.");
        }
    }
}
