/*
 * Posted once the writer thread has the socket's output stream, marking the connection CONNECTED
 * on the dispatcher's thread.
 */
package com.melralin.messages;

final class WriterStartedRunnable implements Runnable {

    final WriterThread writer;

    WriterStartedRunnable(WriterThread writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        this.writer.connection.state.setValue(ProtocolState.CONNECTED);
    }
}
