/*
 * A ProtocolConnection that always reports CONNECTED and ignores listeners and sent messages.
 */
package com.melralin.messages;

final class MockConnection implements ProtocolConnection {

    final MockServiceLayer mock;

    MockConnection(MockServiceLayer mock) {
        this.mock = mock;
    }

    @Override
    public final void addListener(Listener listener) {
    }

    @Override
    public final void removeListener(Listener listener) {
    }

    @Override
    public final ProtocolState getState() {
        return ProtocolState.CONNECTED;
    }

    @Override
    public final void send(ProtocolMessage message) {
    }
}
