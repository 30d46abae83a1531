/*
 * Drains the connection's outbox on its own thread. Each message is written as its JSON length in
 * decimal, a newline, then the JSON, the same framing ReaderThread reads. The thread reports
 * CONNECTED after getting the output stream and DISCONNECTED when it ends.
 */
package com.melralin.messages;

import com.google.common.base.Preconditions;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import com.melralin.AppLog;

final class WriterThread extends Thread {

  final ShuntProtocolConnection connection;
  /**
   * disconnect sets this and also interrupts; the interrupt is what ends a wait in take.
   */
  boolean stopRequested = false;
  private final Socket socket;

  public WriterThread(ShuntProtocolConnection connection, Socket socket) {
    super("ShuntProtocolConnection WritingThread");
    this.connection = connection;
    this.socket = socket;
  }

  @Override
  public final void run() {
    try {
      OutputStream outputStream = this.socket.getOutputStream();
      this.connection.dispatcher.post(new WriterStartedRunnable(this));

      while (!this.stopRequested) {
        try {
          ProtocolMessage message = this.connection.outbox.take();
          String json = message.toJson().toString();
          // A newline inside the JSON would split the frame, so such a message throws
          // IllegalArgumentException, which is not caught here.
          Preconditions.checkArgument(json.indexOf("\n") == -1);
          byte[] asUtf8 = json.getBytes();
          // {"a":{}} is 8 bytes, so the frame sent is '8\n{"a":{}}'.
          String size = Integer.toString(asUtf8.length);
          byte[] sizeToBytes = (size + "\n").getBytes();
          byte[] output = new byte[sizeToBytes.length + asUtf8.length];
          System.arraycopy(sizeToBytes, 0, output, 0, sizeToBytes.length);
          System.arraycopy(asUtf8, 0, output, sizeToBytes.length, asUtf8.length);
          outputStream.write(output);
          outputStream.flush();
          Thread.yield();
        } catch (InterruptedException e) {
          break;
        }
      }

      outputStream.close();
    } catch (IOException e) {
      AppLog.logError(e);
    }

    // Reached after the loop ends or after an IOException, so DISCONNECTED is posted in both
    // cases.
    this.connection.dispatcher.post(new WriterStoppedRunnable(this));
  }
}
