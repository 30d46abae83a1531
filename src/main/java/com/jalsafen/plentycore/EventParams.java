/*
 * Holds an event name and its parameter map as public final fields; the map reference is stored as
 * given.
 */
package com.jalsafen.plentycore;

import java.util.Map;

public final class EventParams {
    public final String name;
    public final Map<String, Object> params;
    private final boolean closed;

    public EventParams(String name, Map<String, Object> params) {
        this(name, params, (byte) 0);
    }

    private EventParams(String name, Map<String, Object> params, byte marker) {
        this.name = name;
        this.params = params;
        closed = false;
    }
}
