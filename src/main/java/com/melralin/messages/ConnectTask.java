/*
 * Opens the socket for a ShuntProtocolConnection off the calling thread, then starts its reader
 * and writer threads on that same socket. A failed connect is logged and reported back through the
 * dispatcher as a ConnectFailedRunnable.
 */
package com.melralin.messages;

import android.os.AsyncTask;

import com.melralin.AppLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class ConnectTask extends AsyncTask<Void, Void, Void> {

    final ShuntProtocolConnection connection;

    ConnectTask(ShuntProtocolConnection connection) {
        this.connection = connection;
    }

    @Override
    protected final Void doInBackground(Void... args) {
        try {
            Socket socket = new Socket();
            // connect blocks until the socket is connected or throws; on IOException neither
            // thread is created.
            socket.connect(new InetSocketAddress(this.connection.host, this.connection.port));
            this.connection.reader = new ReaderThread(this.connection, socket);
            this.connection.reader.start();
            this.connection.writer = new WriterThread(this.connection, socket);
            this.connection.writer.start();
        } catch (IOException e) {
            AppLog.logError(e);
            this.connection.dispatcher.post(new ConnectFailedRunnable(this));
        }

        return null;
    }
}
