/*
 * Base for lists derived from other observables. Subclasses implement compute, and a
 * DerivedListCache holds its result. A DerivedListListener on that cache calls dispatchChanged
 * whenever the cache is invalidated. getList, size and getItem each report this loader to
 * DependencyTracker and then read the cached list.
 */
package com.melralin.d.lists;

import com.melralin.async.Computed;
import com.melralin.async.DependencyTracker;
import com.melralin.async.ListObservable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;
import com.melralin.d.a.listing.ObserverBase;

import java.util.List;

public abstract class ListLoader<Output> extends ObserverBase implements ListObservable<Output>
{
  public Computed<List<Output>> cache;
  private final Observer cacheListener;

  public ListLoader()
  {
    this.cache = new DerivedListCache(this);
    this.cacheListener = new DerivedListListener(this);
    this.cache.active = true;
    this.cache.addObserver(this.cacheListener);
  }

  protected abstract List<Output> compute() throws ObservableException;

  @Override
  public final List<Output> get2() throws ObservableException
  {
    // Returns the cached list itself, not a read-only view as FlatList and ManagedList do, so
    // callers must not modify it.
    return getList();
  }

  @Override
  public final int size() throws ObservableException
  {
    DependencyTracker.collect(this);
    return cache.getValue().size();
  }

  @Override
  public final Output getItem(int pos) throws ObservableException
  {
    DependencyTracker.collect(this);
    return cache.getValue().get(pos);
  }

  public final List<Output> getList() throws ObservableException
  {
    DependencyTracker.collect(this);
    return cache.getValue();
  }

  /**
   * Detaches this loader's listener from the cache first and then disposes the cache.
   */
  public void dispose()
  {
    this.cache.removeObserver(this.cacheListener);
    this.cache.dispose();
  }
}
