// Stands in for com.briroto.android.core.SmsEvent, a class of the location-sharing SDK that the first commit lacks:
// what an SMS report tells (incoming or not, duration, name, properties), dispatched to the session's listeners.
package com.briroto.android.core;

public class SmsEvent {
    private final boolean incoming;
    private final long duration;
    private final String name;
    private final String properties;

    public SmsEvent(boolean incoming, long duration, String name, String properties) {
        this.incoming = incoming;
        this.duration = duration;
        this.name = name;
        this.properties = properties;
    }
}
