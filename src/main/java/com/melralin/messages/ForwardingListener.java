/*
 * Relays messages and disconnects from the current delegate of a SwitchableConnection to that
 * connection's own registered listeners.
 */
package com.melralin.messages;

final class ForwardingListener implements Listener {

    final SwitchableConnection owner;

    ForwardingListener(SwitchableConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(ProtocolMessage msg) {
        this.owner.listeners.dispatch(msg);
    }

    @Override
    public final void onDisconnected() {
        this.owner.listeners.disconnectAll();
    }
}
