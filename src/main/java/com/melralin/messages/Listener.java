/*
 * Callback for incoming protocol messages and for the end of a connection.
 */
package com.melralin.messages;

public interface Listener {

  void onMessage(ProtocolMessage msg);

  void onDisconnected();
}
