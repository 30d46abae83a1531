/*
 * Wraps a list whose reads register this object with DependencyTracker and whose add, remove, set
 * and clear call dispatchChanged, so dependents can react when the contents change. Changes made
 * directly through the public items field skip that notification.
 */
package com.melralin.util;

import com.melralin.async.DependencyTracker;
import com.melralin.async.ListObservable;
import com.melralin.async.Observable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.a.listing.ObserverBase;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObservableList<T> extends ObserverBase
   implements ListObservable, Observable, ObservableListValue{
   public List<T> items;
   private boolean pending;

   @Override
   public final Object get2() throws ObservableException {
      return getItems();
   }

   /**
    * Stores the given list itself, not a copy, and rejects null.
    */
   public ObservableList(List<T> items) {
      Preconditions.checkNotNull(items);
      this.items = items;
   }

   public ObservableList() {
      this.items = new ArrayList<T>();
   }

   public final void add(T item) {
      items.add(item);
      dispatchChanged();
   }

   public final void remove(T item) {
      // Only the first equal element is removed, and dispatchChanged is called even when none was
      // found.
      items.remove(item);
      dispatchChanged();
   }

   public final void set(final int index, T item) {
      items.set(index, item);
      dispatchChanged();
   }

   @Override
   public final int size() throws ObservableException {
      DependencyTracker.collect(this);

      return items.size();
   }

   @Override
   public final T getItem(int index) throws ObservableException {
      DependencyTracker.collect(this);

      return items.get(index);
   }

   public final List<T> getItems() throws ObservableException {
      DependencyTracker.collect(this);

      // The view is read-only but follows later changes to items.
      return Collections.unmodifiableList(items);
   }

   public final void clear() {
      items.clear();
      dispatchChanged();
   }

   @Override
   public final boolean isPending() throws ObservableException {
      DependencyTracker.collect(this);

      return pending;
   }
}
