/*
 * Holds one Creator so that EventModel can expose it as a static constant.
 */
package com.jalsafen.plentycore.storage;

public final class CreatorHolder<T extends Model> {
  public final Creator<T> creator;

  public CreatorHolder(final Creator<T> creator) {
    this.creator = creator;
  }
}
