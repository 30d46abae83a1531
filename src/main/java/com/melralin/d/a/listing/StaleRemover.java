/*
 * An Observer that, when invalidated, tells each ChangeListener of its WindowedList that one
 * position changed, at cutoff minus the list's offset, then calls dispatchChanged. Equality and
 * hashing use only cutoff, so two removers with the same cutoff are equal even when their owners
 * differ.
 */
package com.melralin.d.a.listing;

import com.melralin.async.Observer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class StaleRemover implements Observer {
    final WindowedList owner;
    private final long cutoff;

    // Overload taking an extra, unused byte argument; delegates to the private constructor.
    StaleRemover(WindowedList owner, long cutoff, byte marker) {
        this(owner, cutoff);
    }

    StaleRemover(WindowedList owner, long cutoff) {
        this.owner = owner;
        this.cutoff = cutoff;
    }

    @Override
    public final void onInvalidated() {
        WindowedList list = this.owner;
        WindowedList owner = this.owner;
        // Example: cutoff 105 with owner.offset 100 reports onChanged(5, 1); the long difference
        // is cast to int.
        int offset = (int) (cutoff - owner.offset);
        List removed = new LinkedList<>();
        // Listeners are copied first and notified from the copy, so changes to owner.listeners
        // made inside onChanged don't affect this round.
        for (Iterator iterator = list.listeners.iterator(); iterator.hasNext();) {
            ChangeListener listener = (ChangeListener) iterator.next();
            removed.add(listener);
        }
        for (ChangeListener listener : (List<ChangeListener>) removed) {
            listener.onChanged(offset, 1);
        }
        list.dispatchChanged();
    }

    @Override
    public final int hashCode() {
        // Folds the high and low 32 bits of cutoff, the same way Long.hashCode does, which keeps
        // it consistent with equals.
        return (int) (cutoff ^ cutoff >>> 32);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof StaleRemover && ((StaleRemover) other).cutoff == cutoff;
    }
}
