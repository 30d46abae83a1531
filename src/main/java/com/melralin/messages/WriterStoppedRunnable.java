/*
 * Posted when the writer thread ends, whether stopped or failed, marking the connection
 * DISCONNECTED on the dispatcher's thread.
 */
package com.melralin.messages;

final class WriterStoppedRunnable implements Runnable {

    final WriterThread writer;

    WriterStoppedRunnable(WriterThread writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        this.writer.connection.state.setValue(ProtocolState.DISCONNECTED);
    }
}
