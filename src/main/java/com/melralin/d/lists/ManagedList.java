/*
 * Mirrors an observable source list by copying it whenever the source is invalidated. Each real
 * change is reported two ways: to ListChangeListeners with the old and new contents, and to this
 * list's observers through dispatchChanged. setSource swaps the observed source and refreshes at
 * once, and SourceListenerAdapter calls refresh on later invalidations.
 */
package com.melralin.d.lists;

import com.melralin.async.DependencyTracker;
import com.melralin.async.ListObservable;
import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.a.listing.ObserverBase;
import com.melralin.util.WeakSet;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ManagedList<T> extends ObserverBase implements ListObservable, ObservableValue
{
  protected final WeakSet<ListChangeListener<T>> listeners = new WeakSet<ListChangeListener<T>>();
  private ObservableValue<List<T>> source;
  private final Observer sourceListener;
  private List<T> items;

  public ManagedList()
  {
    this.items = new ArrayList<T>();
    this.sourceListener = new SourceListenerAdapter(this);
  }

  public final void setSource(ObservableValue<List<T>> source)
  {
    // The old source is detached first so that it no longer triggers refresh on this list.
    if (this.source != null)
      this.source.removeObserver(this.sourceListener);

    this.source = source;
    this.source.addObserver(this.sourceListener);

    this.refresh();
  }

  public final void refresh()
  {
    // With no source set, refresh does nothing. If the source's get throws, items and listeners
    // stay untouched, because the swap happens only after the copy succeeds.
    if (this.source != null)
    {
      try
      {
        // Copying gives items its own list, so later changes to the source's list do not show here
        // until the next refresh.
        List<T> updated = new ArrayList<T>(source.get());
        List<T> old = this.items;
        this.items = updated;

        // Lists are compared element by element. [a, b] replaced by [a, b] sends nothing, while
        // [b, a] sends retract [a, b] and insert [b, a]. Listeners always get the whole old and
        // new lists, not a diff.
        if (!old.equals(updated))
        {
          this.notifyChanged(old, updated);
          this.dispatchChanged();
        }
      }
      catch (ObservableException ignored)
      {
      }
    }
  }

  @Override
  public final int size() throws ObservableException
  {
    DependencyTracker.collect(this);
    return items.size();
  }

  @Override
  public final T getItem(int index) throws ObservableException
  {
    DependencyTracker.collect(this);
    return items.get(index);
  }

  // notifies listeners of complete list changes
  private void notifyChanged(final List<T> removed, final List<T> added)
  {
    // Listeners are copied into a snapshot first, so the callbacks run over a fixed list even if a
    // listener adds or removes listeners meanwhile.
    final List<ListChangeListener<T>> adapters = new LinkedList<ListChangeListener<T>>();

    for (ListChangeListener<T> listener : listeners)
      adapters.add(listener);

    for (ListChangeListener<T> adapter : adapters)
      adapter.onListChanged(removed, added);
  }

  public final void addListener(ListChangeListener<T> listener)
  {
    // A null listener is rejected with a NullPointerException.
    Preconditions.checkNotNull(listener);
    this.listeners.add(listener);
  }

  public final void removeListener(ListChangeListener<T> listener)
  {
    this.listeners.remove(listener);
  }

  @Override
  public final Object get2() throws ObservableException
  {
    DependencyTracker.collect(this);
    return Collections.unmodifiableList(items);
  }
}
