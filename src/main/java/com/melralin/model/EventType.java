package com.melralin.model;

public enum EventType {
    Busy,
    Cancelled,
    ConnectionError,
    Declined,
    Disconnected,
    Ended,
    Missed,
    Unavailable,
    Unspecified;
}
