/*
 * Runs on the dispatcher's thread to turn a JSON object read by the reader thread into a
 * ProtocolMessage and hand it to the connection's listeners.
 */
package com.melralin.messages;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.AppLog;

final class MessageDispatch implements Runnable {

    final ReaderThread reader;
    final JSONObject json;

    MessageDispatch(ReaderThread reader, JSONObject json) {
        this.reader = reader;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            ProtocolMessage message = new ProtocolMessage(this.json);
            this.reader.connection.listeners.dispatch(message);
        } catch (JSONException e) {
            AppLog.logError(e);
        }

    }
}
