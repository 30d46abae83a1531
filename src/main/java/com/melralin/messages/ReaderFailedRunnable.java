/*
 * Posted by a reader thread that hit an IOException, setting its connection's state to
 * DISCONNECTED on the dispatcher's thread.
 */
package com.melralin.messages;

final class ReaderFailedRunnable implements Runnable {

    final ReaderThread reader;

    ReaderFailedRunnable(ReaderThread reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        this.reader.connection.state.setValue(ProtocolState.DISCONNECTED);
    }
}
