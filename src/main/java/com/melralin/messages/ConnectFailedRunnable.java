/*
 * Posted when a connect attempt fails, so the connection's state becomes DISCONNECTED on the
 * dispatcher's thread.
 */
package com.melralin.messages;

final class ConnectFailedRunnable implements Runnable {

    final ConnectTask task;

    ConnectFailedRunnable(ConnectTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.connection.state.setValue(ProtocolState.DISCONNECTED);
    }
}
