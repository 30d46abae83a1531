/*
 * Lists the coarse connection states held in a ConnectionStatus.
 */
package com.melralin.messages;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTED,
    UNKNOWN,
}
