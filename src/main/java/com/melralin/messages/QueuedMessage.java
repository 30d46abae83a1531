/*
 * Holds a bbmcore message type with its raw payload bytes; CoreCallbacks queues it and JsonDecoder
 * consumes it.
 */
package com.melralin.messages;

import com.brarovia.bbm.BbmCoreService;

final class QueuedMessage {
    final BbmCoreService.MessageType type;
    final byte[] payload;

    public QueuedMessage(BbmCoreService.MessageType type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
