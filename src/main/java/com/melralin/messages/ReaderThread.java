/*
 * Reads length-prefixed frames from a connected socket on its own thread, decodes each frame to
 * text, parses it as a JSON object and posts it to the dispatcher as a MessageDispatch. The loop
 * runs until stopRequested is set or an IOException ends it, in which case a ReaderFailedRunnable
 * is posted.
 */
package com.melralin.messages;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.AppLog;

final class ReaderThread extends Thread {

  final ShuntProtocolConnection connection;
  /**
   * volatile so a stop set by disconnect on another thread is seen by the read loop.
   */
  volatile boolean stopRequested = false;
  private final Socket socket;

  public ReaderThread(ShuntProtocolConnection connection, Socket socket) {
    super("ShuntProtocolConnection ReadingThread");
    this.connection = connection;
    this.socket = socket;
  }

  // Reads one frame: a decimal size prefix ended by '\n', followed by that many bytes.
  private String readFrame(InputStream is) throws IOException {
    StringBuilder sb = new StringBuilder(5);

    int frameSize = 0;
    int firstReadIndex;
    int bytesRead;

    // Bytes are collected until '\n' (10), so '12\n' gives frameSize 12. A prefix of '0\n' leaves
    // frameSize at 0 and keeps reading, so '0\n5\n' parses "05" as 5. An empty prefix throws
    // NumberFormatException.
    while (frameSize == 0) {
      firstReadIndex = is.read();
      // End of stream before the prefix ends throws IOException, which stops the thread.
      if (firstReadIndex == -1) {
        throw new IOException();
      }

      char ch = (char) firstReadIndex;
      if (ch == 10) {
        frameSize = Integer.valueOf(sb.toString());
        continue;
      }

      // At most 20 characters are kept; the 21st byte before a newline throws.
      if (sb.length() >= 20) {
        throw new IOException("Size prefix too long: " + sb.toString());
      }

      sb.append(ch);
    }

    // A negative prefix such as '-5' parses but is rejected here.
    if (frameSize < 0) {
      throw new IOException("Invalid frame size: " + sb.toString());
    }

    AppLog.logDebug("Expecting %d (%s) bytes...", Integer.valueOf(frameSize), sb.toString());
    // The buffer grows with the bytes actually received rather than the announced size.
    byte[] chunk = new byte[Math.min(frameSize, 8192)];
    ByteArrayOutputStream frame = new ByteArrayOutputStream(chunk.length);

    // Each read asks only for the bytes still missing, so bytes of the next frame are not
    // consumed. For frameSize 10000, the first read asks for up to 8192 bytes and later reads for
    // at most the rest. A read of 0 or -1 ends the thread.
    for (bytesRead = 0; bytesRead < frameSize; bytesRead += firstReadIndex) {
      firstReadIndex = is.read(chunk, 0, Math.min(chunk.length, frameSize - bytesRead));
      if (firstReadIndex <= 0) {
        throw new IOException();
      }
      frame.write(chunk, 0, firstReadIndex);
    }

    return this.connection.decoder.decode(frame.toByteArray());
  }

  @Override
  public final void run() {
    try {
      BufferedInputStream stream = new BufferedInputStream(this.socket.getInputStream());

      while (!this.stopRequested) {
        // JSON and non-numeric size-prefix errors skip that frame and keep reading; IOException,
        // including an overlong size prefix, ends the thread and posts DISCONNECTED.
        try {
          String text = this.readFrame(stream);
          // Text that is not a JSON object throws JSONException, which is logged below before the
          // next frame is read.
          JSONObject json = new JSONObject(text);
          this.connection.dispatcher.post(new MessageDispatch(this, json));
        } catch (JSONException e) {
          AppLog.logWarning(e);
        } catch (NumberFormatException e) {
          AppLog.logWarning(e);
        }
      }

      stream.close();
    } catch (IOException e) {
      AppLog.logError(e);
      this.connection.dispatcher.post(new ReaderFailedRunnable(this));
    }
  }
}
