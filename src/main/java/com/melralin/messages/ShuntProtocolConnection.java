/*
 * A socket-backed ProtocolConnection. connect marks it CONNECTING and runs a ConnectTask, which
 * starts a ReaderThread and a WriterThread on the new socket. Outgoing messages go into a blocking
 * outbox that the writer drains. Incoming messages reach listeners through the dispatcher, and
 * later state changes arrive as runnables posted to it.
 */
package com.melralin.messages;

import com.google.common.base.Preconditions;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.ObservableValue;
import com.melralin.util.TaskScheduler;
import com.melralin.util.LossyUtf8Decoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// Class dealing with the sockets overall functionality.
public final class ShuntProtocolConnection implements ProtocolConnection {

  public ShuntProtocolConnection(String host, int port) {
    this(host, port, MainThreadExecutor.create());
  }

  private ShuntProtocolConnection(String host, int port, TaskScheduler dispatcher) {
    Preconditions.checkNotNull(host);
    this.host = host;
    this.port = port;
    this.dispatcher = dispatcher;
  }

  /**
   * Starts DISCONNECTED; it becomes CONNECTED once the writer thread has its output stream.
   */
  final ObservableValue<ProtocolState> state =
      new ObservableValue<ProtocolState>(ProtocolState.DISCONNECTED);
  final ListenerRegistry listeners = new ListenerRegistry();
  final BlockingQueue<ProtocolMessage> outbox = new LinkedBlockingQueue<ProtocolMessage>();
  final LossyUtf8Decoder decoder = new LossyUtf8Decoder();
  final String host;
  final int port;
  final TaskScheduler dispatcher;
  ReaderThread reader;
  WriterThread writer;

  @Override
  public final void addListener(Listener listener) {
    this.listeners.addListener(listener);
  }

  @Override
  public final void send(ProtocolMessage msg) {
    // Does not wait for the socket: the queue has no set capacity, and messages sent before
    // connect wait until a writer drains them.
    this.outbox.add(msg);
  }

  @Override
  public final ProtocolState getState() {
    return this.state.get();
  }

  public final void connect() {
    this.state.setValue(ProtocolState.CONNECTING);
    (new ConnectTask(this)).execute(new Void[0]);
  }

  /**
   * Only sets stop flags and interrupts. The interrupt wakes the writer from take, while the
   * reader may stay blocked in a socket read until data or an error arrives. State changes come
   * from runnables the threads post as they end.
   */
  public final void disconnect() {
    if (this.reader != null) {
      this.reader.stopRequested = true;
      this.reader.interrupt();
    }

    if (this.writer != null) {
      this.writer.stopRequested = true;
      this.writer.interrupt();
    }
  }

  @Override
  public final void removeListener(Listener listener) {
    this.listeners.removeListener(listener);
  }
}
