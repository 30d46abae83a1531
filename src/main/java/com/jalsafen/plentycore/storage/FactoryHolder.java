/*
 * Wraps a CreatorHolder, adding one more level of indirection in front of EventModel's creator.
 */
package com.jalsafen.plentycore.storage;

public final class FactoryHolder<T extends Model> {
  public final CreatorHolder<T> factory;

  public FactoryHolder(final CreatorHolder<T> factory) {
    this.factory = factory;
  }
}
