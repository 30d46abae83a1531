/*
 * Computes a SwitchableConnection's state from its delegate, reporting DISCONNECTED when no
 * delegate is set; the owner invalidates it whenever the delegate changes.
 */
package com.melralin.messages;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class LazyStateValue extends Computed<ProtocolState> {

    final SwitchableConnection owner;

    LazyStateValue(SwitchableConnection owner) {
        this.owner = owner;
    }

    @Override
    protected final ProtocolState compute() throws ObservableException {
        return this.owner.delegate.isPresent() ? this.owner.delegate.get().getState() : ProtocolState.DISCONNECTED;
    }
}
