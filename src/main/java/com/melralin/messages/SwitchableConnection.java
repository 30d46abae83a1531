/*
 * A ProtocolConnection whose real connection can be swapped. Sends go to the current delegate or
 * wait in a pending list. The delegate's events are relayed to this object's own listeners, and
 * the state is computed lazily from the delegate.
 */
package com.melralin.messages;

import com.google.common.base.Optional;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class SwitchableConnection implements ProtocolConnection {

  /**
   * Holds messages sent while no delegate is present, in send order, until setDelegate supplies
   * one.
   */
  private List<ProtocolMessage> pending = new ArrayList<ProtocolMessage>();
  final ListenerRegistry listeners = new ListenerRegistry();
  Optional<ProtocolConnection> delegate = Optional.absent();
  private final Computed<ProtocolState> stateValue = new LazyStateValue(this);
  /**
   * One relay instance is added to and removed from each delegate, so the removal matches the
   * earlier add.
   */
  private final Listener relay = new ForwardingListener(this);

  public SwitchableConnection() {
  }

  public final void setDelegate(Optional<ProtocolConnection> connection) {
    // Setting the same delegate again does nothing, so listeners are not told of a disconnect.
    if (!ObjectUtils.objectsEqual(connection, this.delegate)) {
      Optional<ProtocolConnection> oldValue = this.delegate;
      if (this.delegate.isPresent()) {
        this.delegate.get().removeListener(this.relay);
      }

      this.delegate = connection;
      if (this.delegate.isPresent()) {
        this.delegate.get().addListener(this.relay);
        // Flush messages queued while no delegate was set.
        List<ProtocolMessage> queued = this.pending;
        // The field is swapped to a new list before sending, so the loop walks a list that no
        // longer changes.
        this.pending = new ArrayList<ProtocolMessage>();

        for (ProtocolMessage msg : queued) {
          connection.get().send(msg);
        }
      }

      this.stateValue.invalidate();
      // Listeners hear onDisconnected only when a previous delegate existed; going from absent to
      // present does not notify them.
      if (oldValue.isPresent()) {
        this.listeners.disconnectAll();
      }
    }

  }

  @Override
  public final void addListener(Listener listener) {
    this.listeners.addListener(listener);
  }

  @Override
  public final ProtocolState getState() throws ObservableException {
    return this.stateValue.get();
  }

  @Override
  public final void send(ProtocolMessage msg) {
    if (this.delegate.isPresent()) {
      this.delegate.get().send(msg);
    } else {
      this.pending.add(msg);
    }

  }

  @Override
  public final void removeListener(Listener listener) {
    this.listeners.removeListener(listener);
  }
}
