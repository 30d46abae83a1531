/*
 * Observable list that joins a changing list of observable lists into one flat list. FlatListCache
 * computes the joined list from sources. FlatListListener, attached in the constructor, turns each
 * invalidation of that cache into dispatchChanged on this list. Every reader calls
 * DependencyTracker.collect(this) before reading the cached value.
 */
package com.melralin.d.lists;

import com.melralin.async.Computed;
import com.melralin.async.DependencyTracker;
import com.melralin.async.ListObservable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;
import com.melralin.d.a.listing.ObserverBase;

import java.util.Collections;
import java.util.List;

public final class FlatList<T> extends ObserverBase  implements ListObservable, ObservableValue
{
  final ObservableValue<List<ObservableValue<List<T>>>> sources;
  Computed<List<T>> cache;
  private final Observer listener;

  public FlatList(ObservableValue<List<ObservableValue<List<T>>>> sources)
  {
    this.cache = new FlatListCache(this);
    this.listener = new FlatListListener(this);
    this.sources = sources;
    // Attaching the listener here links the cache's invalidation to this list's observers as soon
    // as the list exists.
    this.cache.addObserver(this.listener);
  }

  @Override
  public final Object get2() throws ObservableException
  {
    DependencyTracker.collect(this);
    // Callers get a read-only view of the cached list. size and getItem read the same cached list
    // directly.
    return Collections.unmodifiableList(this.cache.getValue());
  }

  @Override
  public final int size() throws ObservableException
  {
    DependencyTracker.collect(this);
    return this.cache.getValue().size();
  }

  @Override
  public final T getItem(int pos) throws ObservableException
  {
    DependencyTracker.collect(this);
    return this.cache.getValue().get(pos);
  }
}
