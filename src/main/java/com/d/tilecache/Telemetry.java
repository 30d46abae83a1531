package com.d.tilecache;

import android.os.Handler;
import android.os.Message;

/**
 * Map event bus: each event is a message whose what is the event code (3 tap on the map, 11 map
 * changed, 21/22/23 scroll start/move/end, 61/62 network up/down), sent to every handler in
 * HandlerRegistry.
 */
final class Telemetry {
    private Telemetry() {
    }

    static void sendEvent(int what) {
        for (Handler h : HandlerRegistry.handlers) {
            h.sendEmptyMessage(what);
        }
    }

    static void trackEvent(int what) {
        sendEvent(what);
    }

    static void sendMessage(Message message) {
        for (Handler h : HandlerRegistry.handlers) {
            Message copy = Message.obtain(message);
            copy.setTarget(h);
            copy.sendToTarget();
        }
        message.recycle();
    }
}
