/*
 * A shared list of handlers that Telemetry sends each event to; register skips duplicates, so each
 * handler gets an event once.
 */
package com.d.tilecache;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers that hear the map's events (see Telemetry).
 */
final class HandlerRegistry {
    /**
     * Copy-on-write lets senders iterate while handlers register or unregister.
     */
    static final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    private HandlerRegistry() {
    }

    static void register(Handler handler) {
        handlers.addIfAbsent(handler);
    }

    static void unregister(Handler handler) {
        handlers.remove(handler);
    }
}
