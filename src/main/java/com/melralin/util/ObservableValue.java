/*
 * Holds one value, non-null at construction, and fires every registered observer when setValue
 * receives a value that ObjectUtils.objectsEqual reports as different; get2 also records the read
 * with DependencyTracker.
 */
package com.melralin.util;

import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableException;
import com.melralin.async.Observer;
import com.melralin.async.ObserverList;
import com.google.common.base.Preconditions;

public class ObservableValue<V> implements com.melralin.async.ObservableValue<V>
{
   public V value;
   public ObserverList listeners = new ObserverList();
   
   public ObservableValue(V value) {
      Preconditions.checkNotNull(value);
      this.value = value;
   }

   @Override
   public final V get2() throws ObservableException {
      DependencyTracker.track(this);

      return value;
   }

   /**
    * The value, read without recording a dependency.
    */
   @Override
   public final V getValue() {
      return value;
   }

   public void set(V value) {
      setValue(value);
   }

   public void setValue(V value) {
      // Setting an equal value does nothing, so observers are not fired for a value that did not
      // change.
      if (!ObjectUtils.objectsEqual(this.value, value)) {
         this.value = value;
         listeners.fire();
      }
   }

   @Override
   public final void addObserver(Observer observer) {
      listeners.add(observer);
   }

   @Override
   public final void removeObserver(Observer observer) {
      listeners.remove(observer);
   }
}
