/*
 * Lifecycle states of a protocol connection.
 */
package com.melralin.messages;

public enum ProtocolState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED,
}
